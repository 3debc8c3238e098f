/*
 * String constants naming the editions, each a suffix to the product name; classes that implement
 * the interface can use them unqualified.
 */
package jet;

/**
 * Edition names, appended to the product name.
 */
public interface JRProductConstants {

	String PRODUCTNAMEFORSERVER = "Server";
	String PRODUCTNAMEFORSERVERENGINE = "Server Engine";
	String PRODUCTNAMEFORQUICKVIEWER = "Quick Viewer";
	String PRODUCTNAMEFORCLIENTVIEWER = "Client Viewer";
	String PRODUCTNAMEFORDESIGNERBEAN = "Designer Bean";
	String PRODUCTNAMEFORVIEWER = "Viewer";
	String PRODUCTNAMEFOREXPRESS = "Express";
	String PRODUCTNAMEFORCATALOGBEAN = "Catalog Bean";
	String PRODUCTNAMEFORTEAMDESIGNER = "Team Designer";
}
