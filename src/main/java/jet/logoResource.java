package jet;

/**
 * Names shown in messages and version lines.
 */
public class logoResource {

	/**
	 * Public and non-final, so other code can replace these names at run time.
	 */
	public static String CompanyName = "the vendor";
	public static String ProductName = "Chart Engine";
	public static String SupportName = "support@vendor.example";
}
