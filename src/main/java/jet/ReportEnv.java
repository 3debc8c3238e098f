/*
 * Loads a license file from the installation, decodes the uid and key it holds, and checks whether
 * that key allows the running product, this build's version and today's date. Results come back as
 * {code, message} arrays, where -1 means failure. checkEnv and checkEnvWithoutExpired read the
 * file through readLicense and pass uid and key to check or checkWithoutExpired. Those call
 * verifyExpiring or verifyNonExpiring, which unscramble the key and test its checksum, uid,
 * product code, registration and dates. The outcome is left in shared static fields such as
 * productKey, expiryTime and licenseBytes, so accessors like ltype, getUsers and getCPU describe
 * only the most recent decode, including one done by buildLicense.
 */
package jet;

import com.mirevo.reg.RegisterAPI;
import com.mirevo.util.JRLog;

import java.awt.Frame;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;

import jet.util.BaseX;
import jet.util.SystemTools;

/**
 * This class controls licensing.
 */
public class ReportEnv extends Env {
  public static String internalBuildLable = BuildEnv.internalBuildLable;
  // String encoding used for license data
  protected static String ENCODING1 = "8859_1";

  /**
   * version
   */
  public final static int major = 11;
  public final static int minor = 0;
  public final static int dot3 = 1;
  /**
   * Packs the version into one number; with major 11, minor 0 and dot3 1 this is 11*100 + 0*10 + 1
   * = 1101, which getVersion prints after the update text.
   */
  public final static int BuildNumber = major * 100 + minor * 10 + dot3;
  public final static int HelpVersion = 800;

  /**
   * maintainExpired compares this release date, not the current date, with a maintenance end date.
   */
  public final static Date releaseDate = BuildEnv.releaseDate;

  /**
   * updates/servicepack
   */
  public static int updates = 1;
  /**
   * updates and servicepack are mutable and are read each time a version string is built, so
   * changing them changes getVersion, getVersionNumber and getVerWithoutProducteInfo.
   */
  public static int servicepack = 0;

  public final static String PROID = "Pasdf56q890weB2s5fC43fDE";
  public final static String SERVID = "89Sfdswer470eGs190dfew324C";

  /**
   * _cm and _cp turn the caller's hash code into the success code. Because _cp is larger than _cm,
   * hashCode() % _cm + _cp is always at least 2453, so a success code can never equal the -1
   * failure code.
   */
  public final static int _cm = 126342217;
  public final static int _cp = 126344669;

  /**
   * The running product's id, set by other code. The product-code checks in verifyExpiring and
   * verifyNonExpiring, and also iss, isD, getProductionName() and getProductLicense, read this
   * static field rather than the productid argument of the check methods.
   */
  public static int productid = 0;
  /**
   * Set to true only when the masked key form passes its top-nibble test; it selects the user-type
   * and dated branches of the date checks.
   */
  private static boolean checksumOk = false;
  /**
   * Expiry field of the last decoded key, in milliseconds after unmasking; for maintenance and
   * user-type keys it is the maintenance end instead.
   */
  private static long expiryTime = 0;
  /**
   * True only when the masked expiry passed the complement test and the millisecond bounds in the
   * verify methods.
   */
  private static boolean dateInRange = false;
  private static boolean dashBoard = false;
  public static String app = null;
  private static String licenseFile = null;
  /**
   * Decoded key/value table of the license file. checkEnv, checkEnvWithoutExpired, readAppName and
   * getKey each set it to null before reading, and setDataFileHash can replace it.
   */
  private static Hashtable licenseData = null;

  // uid + password
  private static String uid = null;
  private static String password = null;
  /**
   * Raw key bytes kept by check so that checkpassword can verify again without the text key.
   */
  private static byte[] keyBytes = null;

  /**
   * Decoded license word. Bits 60-63 give the key form, 52-59 the product code, 48-51 the major
   * version and 44-47 the minor version (0xF means any minor). Bits 28-43 give concurrent reports,
   * 20-27 users and 16-19 the license type. Bits 7-14 give the CPU count, bit 15 the restriction,
   * and bits 6, 5, 4, 3 and 1 are feature flags.
   */
  private static long productKey = 0;

  /**
   * Five extra bytes that only long keys carry: [0] is the checksum byte, [1] the ad hoc user
   * bits, [2] web designer uses, [3] the clustering flag and [4] the dashboard bit in bit 0.
   */
  private static byte[] licenseBytes = new byte[5];
  private static Date expiryDate = null;
  /**
   * Maintenance end in milliseconds. Only maintenance and user-type keys set it; until then it
   * stays 0 and maintain() prints the start of the epoch.
   */
  private static long maintainTime = 0;
  public static Frame frame;

  /**
   * Stays 0 unless checkRegistration finds that registration is due; nothing resets it afterwards.
   */
  private static int errorId = 0;
  public final static int NEED_REGISTER = 1;

  public final static int DESIGNER = 0;
  public final static int SERVER = 1;
  public final static int DESIGNER_API = 2;
  public final static int SERV_DESIGNER_API = 3;
  public final static int ENGINE_API = 4;
  public final static int SERV_ENGINE_API = 5;
  public final static int DESIGNBEAN = 6;

  /**
   * Has the same value as DESIGNBEAN, so a productid of 6 is treated the same for both names.
   */
  public final static int NOVELL_DESINGER_BEAN = 6;
  public final static int NOVELL_ENGINE_BEAN = 7;

  static {
    // Runs any pending finalizers once, when the class is loaded.
    System.runFinalization();
  }

  // XOR key used to scramble the 24-byte license block
  private static byte[] xorKey = new byte[]{0, 0, 0, 0, 0, 0, 0, 0};
  /**
   * XOR mask for the eight uid bytes, used one byte at a time starting from its low byte.
   */
  private static int beforeKey = 0xF3A729BC;

  /**
   * Must be the first int of the license file; its low byte also masks every string stored in the
   * file.
   */
  private static int fileMagic = 0xAC0FACC0;

  /**
   * Class resource path of the engine JAR identifier.
   */
  public static String FORMULACLASS =
      "jet/jaridentifier/JREngineJARIdentifier.class";

  /**
   * Held only for getEnginePath; nothing else in this class reads it.
   */
  private static String enginePath = "";

  /**
   * check environment
   *
   * @param caller caller
   * @param prodid product id
   * @return return{error,errmsg}
   */
  public static Object[] checkEnv(Object caller, String home, int prodid) {
    // Validates the home directory first, and any message from it aborts before the license file
    // is touched. The file path is then built from the inherited homePath, not from the home
    // argument.
    String errMsg = Env.checkEnv(home);
    if (errMsg != null) {
      return new Object[]{new Integer(-1), errMsg};
    }

    // Clearing licenseData first lets the catch and finally blocks tell a failed read from a good
    // one: it stays null when the file cannot be opened or when readLicense rejects the header.
    licenseData = null;
    licenseFile = homePath + "bin" + File.separator + "jslc.dat";
    try {
      FileInputStream in = new FileInputStream(licenseFile);
      licenseData = readLicense(in);
      in.close();
    } catch (IOException ex) {
      if (licenseData == null) {
        return new Object[]{new Integer(-1), "The " + licenseFile + " is missing or corrupted and the system initialization is failed."};
      }
    } finally {
      // The return in finally runs on every path, so a file with the wrong magic number or version
      // (readLicense returns null without throwing) is reported the same way as a missing file.
      if (licenseData == null) {
        return new Object[]{new Integer(-1), "The " + licenseFile + " is missing or corrupted and the system initialization is failed."};
      }
    }

    // Absent keys give null. A null uid or password then makes check fail with its "cannot be
    // null" message.
    firstCat = (String) licenseData.get("firstCat");
    app = (String) licenseData.get("appname");

    uid = (String) licenseData.get("uid");
    password = (String) licenseData.get("password");
    return check(caller, uid, password, prodid);
  }

  /**
   * check license
   *
   * @param caller caller
   * @param uid uid
   * @param password password
   * @param productid product id
   * @return check result array {code, message}
   */
  public static Object[] check(Object caller, String uid,
                               String password, int productid) {
    // Fetched first so the API-specific messages below can name the product and point to its
    // document.
    String[] productInfo = getProductInfo(productid);
    // Only the two designer API products get detailed messages for blank credentials. Other
    // products fall through to the null test, and a blank but non-null key fails later on the
    // length test in verifyExpiring.
    if (productid == DESIGNER_API || productid == SERV_DESIGNER_API) {
      if (uid == null || uid.trim().length() == 0) {
        return new Object[]{new Integer( -1), "Beginning with Version 4.5, users must have a valid UID and installation key in " +
            "order to call " + productInfo[0] + ".  Contact " + getContact("Sale") + " for assistance."};
      }
      if (password == null || password.trim().length() == 0) {
        return new Object[]{new Integer( -1), "Set valid key for " + productInfo[0] +
            ". Further information, refer to " +
            productInfo[1] +
            " document, " + "or contact " + getContact("Sale") + " for assistance."};
      }
    }

    if (uid == null || password == null) {
      return new Object[]{new Integer( -1), "Neither uid nor password can be null."};
    }

    // A key of exactly 48 hexadecimal characters becomes 24 raw bytes. Any other key is used as
    // its ISO-8859-1 bytes, which verifyExpiring accepts only when there are exactly 47 of them.
    byte[] pwd = hexToBytes(password);
    if (pwd == null) {
      try {
        pwd = password.getBytes(ENCODING1);
      } catch (UnsupportedEncodingException e) {
        pwd = password.getBytes();
      }
    }

    // Credentials are stored for checkpassword only for the designer and server products, or when
    // nothing is stored yet, so a later API check does not replace the main product's key.
    if (productid == DESIGNER || productid == SERVER || keyBytes == null) {
      ReportEnv.uid = uid;
      ReportEnv.password = password;
      ReportEnv.keyBytes = pwd;
    }

    // Server-type products must also pass the CPU limit before the success code is returned.
    if (verifyExpiring(uid, pwd, productid)) {
      if (productid == SERVER || productid == SERV_DESIGNER_API || productid == SERV_ENGINE_API) {
        String msg = checkCpuLimit();
        if (msg == null) {
          return new Object[]{new Integer(caller.hashCode() % _cm + _cp), null};
        } else {
          return new Object[]{new Integer( -1), msg};
        }
      } else {
        return new Object[]{new Integer(caller.hashCode() % _cm + _cp), null};
      }

    } else {
      // Every verification failure, whether a bad key or an expired date, reports the RPT_0
      // message.
      return new Object[]{new Integer( -1), lookupMessage("RPT_0")};
    }
  }

  /**
   * clear setting
   */
  public static void clear() {
    // Nothing is rewritten when no license file was loaded or it had no firstCat entry.
    if (firstCat == null || licenseData == null) {
      return;
    }

    // The entry is dropped and the whole table is saved, so the next checkEnv reads firstCat as
    // null. Save errors are only logged.
    licenseData.remove("firstCat");

    try {
      saveLicense(licenseFile, licenseData);
    } catch (IOException ex) {
      if (JRLog.isError(2)) {
        JRLog.error(2, ex);
      }
    }
  }

  /**
   * check password
   */
  public static Object[] checkpassword(Object caller, int productid) {
    // Reuses the uid and key bytes stored by an earlier check call, so it depends on check having
    // filled them.
    if (verifyExpiring(uid, keyBytes, productid)) {
      return new Object[]{new Integer(caller.hashCode() % _cm + _cp), null};
    } else {
      return new Object[]{new Integer( -1), lookupMessage("RPT_0")};
    }
  }

  /**
   * determine whether it is Evaluation
   */
  public static boolean ie() {
    // Bits 16-19 hold the license type. Type 0 also covers the state before any key was decoded,
    // because productKey starts at 0.
    if (((productKey >> 16) & 0xF) == 0) {
      return true;
    }

    return false;
  }

  /**
   * whether it is virtual license.
   */
  public static boolean isVirtualLicence() {
    if (((productKey >> 16) & 0xF) == 4) {
      return true;
    }

    return false;
  }

  public static String ltype() {
    // The tests run in order: type nibbles 0, 14, 12 and 4 map to named types. Any other type is
    // Temporary when the last verification kept an expiry date and Permanent when it cleared it.
    // For example, type 9 on the dateInRange path sets expiryDate to null, so the result is
    // Permanent.
    if (((productKey >> 16) & 0xF) == 0) {
      return "Evaluation";
    }
    if (((productKey >> 16) & 0xF) == 14) {
      return "MAINTAIN";
    }
    if (((productKey >> 16) & 0xF) == 12) {
      return "USER";
    }

    if (((productKey >> 16) & 0xF) == 4) {
      return "Virtual";
    }

    if (expiryDate != null) {
      return "Temporary";
    }

    return "Permanent";
  }

  public static boolean isMt() { // Maintenance
    // A minor nibble of 0xF is read as maintenance; isSupportedVersion treats the same value as
    // "any minor version".
    if (((int) (productKey >> 44) & 0xF) == 0xF) {
      return true;
    }
    return false;
  }

  public static int getPN() { //Product Name
    // The product code that the verify methods match against the running product and that
    // getProdNameFromKey turns into a label.
    return ((int) (productKey >> 52) & 0xFF);
  }

  public static int getMJ() { //Major version
    // Four bits, so a key's major version runs from 0 to 15.
    return (((int) (productKey >> 48) & 0xF));
  }
  
  public static int getMN() { //Minor version
    return (((int) (productKey >> 44) & 0xF));
  }

  public static int getUsers() {
    // One user is assumed until a key is decoded. getProductLicense shows a count of 0 as
    // unlimited.
    if (productKey != 0) {
      return ((int) (productKey >> 20) & 0xFF);
    } else {
      return 1;
    }
  }

  public static int getR() { //Concurrent reports
    if (productKey != 0) {
      // A 16-bit report count. The fallback of 9 applies only while productKey is still 0.
      return ((int) (productKey >> 28) & 0xFFFF);
    } else {
      return 9;
    }
  }

  public static int getCPU() {
    int r = 1;
    // The count is read only when the top nibble is at least 4. Because >> keeps the sign, a key
    // with its top bit set gives a negative value and also falls back to 1. A count of 0 means no
    // limit in checkCpuLimit.
    if (productKey == 0 || (productKey >> 60) < 4) {
      return r;
    }
    r = ((int) (productKey >> 7) & 0xFF);
    return r;
  }

  public static int getWebDesignerUses() {
    // licenseBytes are filled only by long keys. For other keys they keep whatever an earlier
    // decode, or the initial zeros, left there.
    return (licenseBytes[2] & 0xFF);
  }

  public static int getClusteringServers() {
    // Clustering is all or nothing: the byte must be exactly 1, and that is reported as 255
    // servers.
    if (licenseBytes[3] == (byte) 0x01) {
      return 0xFF;
    }
    return 0;
  }

  public static boolean isUnlimitedForWebDesigner() {
    // A value of 255 in the web designer byte means no limit; getWebDesignerUses returns the same
    // 255.
    if ((licenseBytes[2] & 0xFF) == 0xFF) {
      return true;
    }
    return false;
  }

  public static boolean bQueueID() {
    if (productKey != 0) {
      // Bit 6 flags queueing of overflow reports.
      return ((productKey & 0x0040) != 0);
    }
    return false;
  }

  public static boolean isFlexCPU() {
    if (productKey != 0) {
      // Bit 5 turns off the CPU limit test in checkCpuLimit.
      return ((productKey & 0x0020) != 0);
    }
    return false;
  }

  public static boolean isRegisterRequired() {
    if (productKey != 0) {
      // Bit 4 makes checkRegistration consult the registration records, which can then fail
      // verification.
      return ((productKey & 0x0010) != 0);
    }
    return false;
  }

  public static boolean isDashBoard() {
    // Set from bit 0 of licenseBytes[4] while a long key is decoded; otherwise it keeps its
    // earlier value.
    return dashBoard;
  }

  public static boolean isWebAdHoc() {
    if (productKey != 0) {
      // This method and isLive test the same bit 1, so they always agree.
      return ((productKey & 0x0002) != 0);
    }
    return false;
  }

  public static boolean isLive() {
    if (productKey != 0) {
      return ((productKey & 0x0002) != 0);
    }
    return false;
  }


  public static int getAdHocUser() {
    int adhoc;
    // Bit 3 of productKey supplies the lowest bit and licenseBytes[1] supplies the upper seven;
    // verification already requires the lowest bit of licenseBytes[1] to be 0. For example,
    // licenseBytes[1] = 0x06 with bit 3 set gives 0x07.
    if ((productKey & 0x0008) >> 3 == 0) {
      adhoc = 0;
    } else {
      adhoc = 1;
    }

    adhoc = (licenseBytes[1] & 0xFE) | adhoc;
    return adhoc;
  }

  public static boolean getTextFile() {
    boolean r = true;
    return r;
  }

  /**
   * Whether the server must be licensed to the same user id.
   */
  public static boolean rid() {
    if (productKey != 0) {
      // Bit 15 decides. With no decoded key the stricter answer, true, is returned.
      return ((productKey & 0x8000) != 0);
    } else {
      return true;
    }
  }

  public static String expire() {
    // Only the dated types are formatted; java.sql.Date.toString gives year-month-day form. These
    // types rely on expiryDate having been set by the last verification.
    if (ltype().equals("Evaluation") || ltype().equals("Temporary") || ltype().equals("Virtual")) {
      java.sql.Date myexpdate = new java.sql.Date(expiryDate.getTime());
      return myexpdate.toString();
    } else {
      return "Never";
    }
  }

  public static String maintain() {
    java.sql.Date myexpdate = new java.sql.Date(maintainTime);
    return myexpdate.toString();
  }

  public static String getuid() {
    return uid;
  }

  public static String gp() {
    return password;
  }

  public static boolean iss() {
    // Reads the static productid, not a key field; getProductionName maps 2 to the server name.
    if (productid == 2) {
      return true;
    }
    return false;
  }

  private static synchronized boolean verifyExpiring(String uid,
                                                     byte[] key,
                                                     int productid) {
    // The copy protects the caller's array, because the rotation and scramble below rewrite key in
    // place.
    byte[] _key = new byte[key.length];

    System.arraycopy(key, 0, _key, 0, key.length);

    key = _key;

    // Only two key forms pass: 24 raw bytes (from the 48-digit hex form), or 47 bytes for
    // BaseX.decode to expand.
    if (key == null || (key.length != 24 && key.length != 47)) {
      return false;
    }

    // Only the first 8 ISO-8859-1 bytes of the uid count, padded with spaces. So "ab" becomes a, b
    // and six spaces, and uids that share their first 8 bytes match the same key.
    byte[] _uid = new byte[8];
    for (int i = 0; i < 8; i++) {
      _uid[i] = (byte) 32;
    }

    byte[] id = null;
    try {
      id = uid.getBytes(ENCODING1);
    } catch (UnsupportedEncodingException ue) {
      id = uid.getBytes();
    }

    System.arraycopy(id, 0, _uid, 0, (id.length > 8 ? 8 : id.length));

    // Each of the 17 passes rotates the whole 24-byte block right by 3 bits as one big-endian bit
    // string. The last byte's low 3 bits move into the top of byte 0, and then scramble runs on
    // the result.
    if (key.length == 24) {

      for (int i = 0; i < 17; i++) {
        byte b = key[key.length - 1];
        for (int j = key.length - 1; j > 0; j--) {
          key[j] = (byte) ((key[j] & 0xFF) >> 3);
          key[j] |= (byte) ((key[j - 1] & 0xFF) << 5);
        }
        key[0] = (byte) ((key[0] & 0xFF) >> 3);
        key[0] |= (byte) ((b & 0xFF) << 5);
        key = scramble(key);
      }

    } else if (key.length >= 47) {
      // A null decode rejects the key. The length of the decoded array decides whether the five
      // extra license bytes exist.
      key = BaseX.decode(key);
      if (key == null) {
        return false;
      }
    }

    // The uid mask takes beforeKey's bytes from the low end up. Because >> is signed, once the
    // int's four bytes are used up the shifted value is filled with copies of its sign bit.
    int num = beforeKey;

    for (int i = 0; i < _uid.length; i++) {
      byte b = (byte) ((byte) num & 0xFF);
      num = num >> 8;
      _uid[i] ^= b;
    }

    // These fields are shared with the accessors, so they are reset here and refilled below; the
    // accessors then report whatever this call leaves.
    checksumOk = false;
    expiryTime = 0;
    productKey = 0;

    long l = 0;
    // Decoded key layout: bytes 0-7 hold the masked uid, 8-15 productKey, 16-23 the masked expiry,
    // and 24-28 licenseBytes when present.
    int k = 8;

    for (int i = 0; i < 8; i++) {
      productKey <<= 8;
      productKey |= (key[k++] & 0xFF);
    }

    // The checksum adds bytes 1 to 7 of productKey and leaves out the low byte, because short keys
    // use that low byte as the checksum itself.
    for (int i = 1; i < 8; i++) {
      l += (productKey >> (i * 8)) & 0xFF;
    }

    for (int i = 0; i < 8; i++) {
      expiryTime <<= 8;
      expiryTime |= (key[k++] & 0xFF);
    }

    long checksum = 0;

    // Only a decoded key of at least 29 bytes has the extra bytes. A 24-byte key keeps its length
    // through scramble, so it always takes the else branch.
    if (key.length >= 29) {
      licenseBytes[0] = key[k++];
      checksum |= (licenseBytes[0] & 0xFF);
      licenseBytes[1] = key[k++];
      licenseBytes[2] = key[k++];
      licenseBytes[3] = key[k++];
      licenseBytes[4] = key[k++];

      // The extra bytes are chained: each is XORed with the stored value of the byte before it,
      // and licenseBytes[1] with the checksum byte. Working from the last byte down keeps each
      // predecessor unchanged until it has been used.
      licenseBytes[4] ^= licenseBytes[3];
      licenseBytes[3] ^= licenseBytes[2];
      licenseBytes[2] ^= licenseBytes[1];
      licenseBytes[1] ^= (byte) checksum;

      // A set low bit here rejects the key, which leaves that bit free for getAdHocUser's own
      // flag.
      if ((licenseBytes[1] & 0x01) != 0) {
        return false;
      }

      if ((licenseBytes[4] & 0x01) == 0) {
        dashBoard = false;
      }

      if ((licenseBytes[4] & 0x01) == 0x01) {
        dashBoard = true;
      }

      // The bytes are added as signed values, so a byte of 0x80 or more lowers the sum. Only the
      // low 8 bits count after the mask below.
      l = l + licenseBytes[1] + licenseBytes[2] + licenseBytes[3] +
          licenseBytes[4];
    } else {
      checksum = productKey & 0xFF;
    }

    l = l & 0xFF;

    dateInRange = false;
    // The sum picks the key form. An equal sum with top nibble 1 is the plain form with no
    // masking. Sum + 1 is rejected, sum + 2 (mod 256) is the masked form in the else branch, and
    // anything else is rejected. For example, a sum of 0xFF accepts the masked form only when the
    // checksum is 0x01.
    if (l == checksum && (productKey >> 60) == 1) {
      checksumOk = false;
    } else if ((l + 1 & 0xFF) == checksum) {
      return false;
    } else if ((l + 1 + 1 & 0xFF) != checksum) {
      return false;
    } else {
      // The mask byte is the expiry's low byte plus 1, repeated in all eight bytes: a low byte of
      // 0x41 gives temp 0x42 and temp2 0x4242424242424242.
      long temp = ( (expiryTime & 0xFF) + 1) & 0xFF;
      long temp2 = temp;

      for (int i = 0; i < 7; i++) {
        temp2 = (temp2 << 8) | temp;
      }

      productKey ^= temp2;

      // After unmasking, the top nibble must be 3 or 4. checksumOk then records that the masked
      // form was accepted.
      if ( (productKey >> 60) == 3 || (productKey >> 60) == 4) {
        checksumOk = true;
      } else {
        return false;
      }

      // The expiry is unmasked too, but its low byte was the mask source and was never masked, so
      // it is put back as temp - 1.
      expiryTime ^= temp2;
      expiryTime >>= 8;
      expiryTime <<= 8;
      expiryTime |= ( (temp - 1) & 0xFF);

      // Bytes 1 to 6 are summed, and the top byte must equal that sum + 1 (mod 256). The shift
      // pair after this check then drops the top byte and extends bit 55 as the sign.
      long cn = 0;
      for (int i = 1; i < 7; i++) {
        cn += (expiryTime >> (i * 8)) & 0xFF;
      }

      if ( (expiryTime >>> 56) != ( (cn + 1) & 0xFF)) {
        return false;
      }

      expiryTime <<= 8;
      expiryTime >>= 8;

      // When byte 6 is the bitwise complement of the low byte, the value is a date. Its low 48
      // bits are kept as milliseconds and must lie within the two bounds. For example, a low byte
      // of 0x3C needs byte 6 to be 0xC3.
      if ( (expiryTime << 8 >>> 56) == (~ (expiryTime & 0xFF) & 0xFF)) {
        expiryTime = expiryTime & 0xFFFFFFFFFFFFl;
        if (expiryTime < 911112652470l || expiryTime > 2541304720216l) {
          return false;
        }

        dateInRange = true;
      }

      // The first 8 key bytes hold the uid copy and are unmasked with the same byte before the
      // comparison.
      byte xor = (byte) temp;
      for (int i = 0; i < 8; i++) {
        key[i] ^= xor;
      }
    }

    // The decoded uid must match the masked uid byte for byte; any difference rejects the key.
    for (int i = 0; i < 8; i++) {
      if (i >= _uid.length) {
        if (key[i] != 32) {
          return false;
        }
      } else {
        if (key[i] != _uid[i]) {
          return false;
        }
      }
    }
    // For the designer and server checks, the product code must fit the static
    // ReportEnv.productid, not the argument. The codes match the labels in getProdNameFromKey, for
    // example 0x30 when productid is 2.
    if (productid == DESIGNER || productid == SERVER) { //productid == 0 or 1
      int pnDev = (int) (productKey >> 52) & 0xFF;
      if (ReportEnv.productid == 2 && ((int) (productKey >> 52) & 0xFF) != 0x30) {
        return false;
      }
      // Product 1 accepts codes 0x10, 0x11 and 0x40, except when the loaded license data holds the
      // uid and key pair compared here. These comparisons read licenseData, so a file must be
      // loaded.
      if (ReportEnv.productid == 1) {
        if (pnDev == 0x10 && ( (String) licenseData.get("uid")).equals("jbuilder") &&
            ( (String) licenseData.get("password")).equals("D10CD9E98C4B88FBE63BD9F0B7F3349AED862A30AAEBEFEF")) {
          return false;
        }
        if (! (pnDev == 0x10 || pnDev == 0x11 || pnDev == 0x40)) {
          return false;
        }
      }

      if (ReportEnv.productid == 3 && ((int) (productKey >> 52) & 0xFF) != 0x61) {
        return false;
      }
      if (ReportEnv.productid == 6 && ((int) (productKey >> 52) & 0xFF) != 0x50) {
        return false;
      }

      if (ReportEnv.productid == 7 &&
          ((int) (productKey >> 52) & 0xFF) != 0x60) {
        return false;
      }
      if (ReportEnv.productid == 11 && ((int) (productKey >> 52) & 0xFF) != 0x65) { //JReport Team Designer
        return false;
      }
      // Product 9 needs code 0x70, and the two fixed uid and key pairs compared here are refused.
      if (ReportEnv.productid == 9 && ((int) (productKey >> 52) & 0xFF) == 0x10
          && ( (String) licenseData.get("uid")).equals("jbuilder") &&
          ( (String) licenseData.get("password")).equals("D10CD9E98C4B88FBE63BD9F0B7F3349AED862A30AAEBEFEF")) {
        return false;
      }

      if (ReportEnv.productid == 9 && ((int) (productKey >> 52) & 0xFF) == 0x70
          && ( (String) licenseData.get("uid")).equals("jbuilder") &&
          ( (String) licenseData.get("password")).equals("C6D93D59EBF1E77342FE2716B75B4D5A72AFE85ACB16C2A7")) {
        return false;
      }

      if (ReportEnv.productid == 9 && ((int) (productKey >> 52) & 0xFF) != 0x70) { // JReportExpress
        return false;
      }
    }

    getProductInfo(productid);
    // The designer API products need their own codes, 0x11 and 0x62, whatever ReportEnv.productid
    // holds.
    if ( (productid == DESIGNER_API && ((int) (productKey >> 52) & 0xFF) != 0x11)
        || (productid == SERV_DESIGNER_API && ((int) (productKey >> 52) & 0xFF) != 0x62)) {
      return false;
    }

    // A registration error rejects the key. Otherwise the type nibble decides how dates are
    // judged.
    if (checkRegistration() == null) {
      // Type 0x0E (maintenance) treats the expiry as the end of maintenance and compares it with
      // the build's release date rather than today. A build released by that day therefore keeps
      // working afterwards.
      if ( ( (productKey >> 16) & 0x0F) == 0x0E) {
        if (isOutOfRange(expiryTime)) {
          return false;
        }

        expiryDate = new Date(expiryTime);
        maintainTime = expiryTime;
        return ! (maintainExpired(expiryTime));
      }

      if (checksumOk) {
        // Type 0x0C (user) is judged the same way, but only for keys in the masked form.
        if ( ( (productKey >> 16) & 0x0F) == 0x0C) {
          if (isOutOfRange(expiryTime)) {
            return false;
          }

          expiryDate = new Date(expiryTime);
          maintainTime = expiryTime;
          return ! (maintainExpired(expiryTime));
        } else if ( ( (productKey >> 16) & 0x0F) > 0 && dateInRange) {
          expiryDate = null;
          return isSupportedVersion();
        }
      } else {
        // A plain key counts as non-expiring only when its expiry field holds exactly this value.
        if (expiryTime == 0x1234567890ABCDEFL) {
          expiryDate = null;
          return isSupportedVersion();
        }
      }

      // Everything else is a dated license. expiryDate is kept for ltype and expire, and the key
      // stays valid through the expiry day itself.
      expiryDate = new Date(expiryTime);

      if (isOutOfRange(expiryTime)) {
        return false;
      }
      return ! (expired(expiryTime));

    }
    return false;
  }

  /**
   * Calendar.set changes only the year, month and day, so each bound keeps the current time of
   * day. The month argument is zero-based, so 6 is the seventh month.
   */
  private static boolean isOutOfRange(long time) {
    Date timeDate = new Date(time);
    Calendar timeCal = new GregorianCalendar();
    Calendar rangeCal = new GregorianCalendar();

    timeCal.set(1998, 6, 13);
    rangeCal.set(3000, 0, 1);

    if (timeDate.after(rangeCal.getTime()) || timeDate.before(timeCal.getTime())) {
      return true;
    }
    return false;

  }

  /**
   * Compares only year, month and day of month and ignores the time: 10:00 and 23:00 on the same
   * day give "==". An earlier year gives "<" before months are looked at.
   */
  private static String compareDays(Calendar cal1, Calendar cal2) {

    // Compare Year.
    // year1 > year2
    if (cal1.get(Calendar.YEAR) > cal2.get(Calendar.YEAR)) {
      return ">";
    }
    // year1 == year2
    else if (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)) {
      //Compare Month
      // month1 > month2
      if (cal1.get(Calendar.MONTH) > cal2.get(Calendar.MONTH)) {
        return ">";
      }
      // month1 == month2
      else if (cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)) {
        // day1 > day2
        if (cal1.get(Calendar.DATE) > cal2.get(Calendar.DATE)) {
          return ">";
        }
        // day1 == day2
        else if (cal1.get(Calendar.DATE) == cal2.get(Calendar.DATE)) {
          return "==";
        } else {
          return "<";
        }
      } else {
        return "<";
      }
    } else {
      return "<";
    }
  }

  /**
   * A key allows this build when its major nibble is above major, or equals it with a minor nibble
   * of at least minor or 0xF. With major 11 and minor 0, keys for 11.0 and 12.3 pass and a key for
   * 10.F fails.
   */
  private static boolean isSupportedVersion() {
    int reqMJ = (int) (productKey >> 48) & 0x0F;
    int reqMN = (int) (productKey >> 44) & 0x0F;

    if (reqMJ < major) {
      return false;
    } else if (reqMJ == major) {
      if (reqMN != 0xF && reqMN < minor) {
        return false;
      }
    }

    return true;
  }

  /**
   * Expired only when today is strictly after the expiry day.
   */
  public static boolean expired(long expiryTime) {
    Date expDate = new Date(expiryTime);
    Calendar expCal = new GregorianCalendar();
    expCal.setTime(expDate);
    Calendar curCal = new GregorianCalendar();

    return compareDays(curCal, expCal).equals(">");
  }

  /**
   * Expired when the build's releaseDate falls after the maintenance end day.
   */
  public static boolean maintainExpired(long expiryTime) {
    Date expDate = new Date(expiryTime);
    Calendar expCal = new GregorianCalendar();
    expCal.setTime(expDate);
    Calendar relCal = new GregorianCalendar();
    relCal.setTime(releaseDate);
    return compareDays(relCal, expCal).equals(">");
  }

  public static long getMaintainTime() {
    return maintainTime;
  }

  /**
   * Changes a 24-byte block in place and returns the same array. It XORs with xorKey in reverse
   * order, rotates each 3-byte group right by 5 bits, swaps pairs of positions chosen from
   * xorKey's nibbles, then XORs with xorKey in forward order. The modulo 24 in the swap indices
   * assumes a 24-byte block.
   */
  private static byte[] scramble(byte[] block) {
    int i, j;
    for (i = 0; i < block.length; i++) {
      block[i] ^= (byte) xorKey[7 - i % xorKey.length];
    }
    for (i = 0, j = 0; j < block.length / 3; j++) {
      long l = 0;
      int k = i;
      for (int index = 0; index < 3; index++) {
        // Builds a 24-bit big-endian value from three bytes; the extra shift by 8 at the end is
        // undone on the next line.
        l = (l | ( (int) block[i] & 0xFF)) << 8;
        i++;
      }

      l = (long) l >> 8;
      // Rotates the 24-bit group right by 5 bits, so its low 5 bits move to bits 19-23. For
      // example, 0x000020 becomes 0x000001.
      l = (l >> 5) | ( (l & 0x1F) << 19);

      i = k;

      for (int index = 2; index >= 0; index--) {
        block[i] = (byte) (l >> (index * 8));
        i++;
      }
    }
    for (int index = xorKey.length - 1; index >= 0; index--) {
      int indX = (index * ( ( (int) xorKey[index] & 0xFF) >> 4)) % 24;
      int indY = (index * ( ( (int) xorKey[index] & 0xFF) & 0x0F)) % 24;
      byte temp = block[indX];
      block[indX] = block[indY];
      block[indY] = (byte) temp;
    }

    for (i = 0; i < block.length; i++) {
      block[i] = (byte) ( (int) xorKey[i % xorKey.length] & 0xFF ^
                         ( (int) block[i] & 0xFF));
    }

    return block;
  }

  /**
   * Parses exactly 48 hexadecimal characters into 24 bytes and returns null for any other length.
   * Only digits and upper-case A to F give correct nibbles; "4A" becomes 0x4A.
   */
  private static byte[] hexToBytes(String value) {
    byte[] h = null;
    try {
      h = value.getBytes(ENCODING1);
    } catch (UnsupportedEncodingException e) {
      h = value.getBytes();
    }

    if (h.length != 48) {
      return null;
    }

    byte[] bytes = new byte[h.length / 2];
    for (int j = 0, i = 0; i < h.length; i++) {
      // i advances once inside the expression and once in the loop header, so each byte uses two
      // characters.
      bytes[j++] = (byte) ( ( (byte) (h[i] > '9' ? (h[i++] - 'A' + 10) :
                                      (h[i++] - '0')) << 4) |
                           (h[i] > '9' ? (h[i] - 'A' + 10) : (h[i] - '0')));
    }
    return bytes;
  }

  /**
   * The file holds an int magic, an int version 1 and an int entry count. Each entry is a key and
   * a value, each written as an int length and that many bytes XORed with the magic's low byte,
   * read as ISO-8859-1. A wrong magic or version returns null, which callers report as a corrupted
   * file.
   */
  private static Hashtable readLicense(InputStream in) throws IOException {
    DataInputStream dis = new DataInputStream(in);
    if (dis.readInt() != fileMagic) {
      return null;
    }
    if (dis.readInt() != 0x01) {
      return null;
    }
    int size = dis.readInt();

    Hashtable ht = new Hashtable();
    for (int i = 0; i < size; i++) {
      byte[][] bytes = new byte[2][];
      for (int j = 0; j < 2; j++) {
        int len = dis.readInt();
        byte[] temp = new byte[len];
        dis.read(temp);
        for (int t = 0; t < temp.length; t++) {
          temp[t] ^= ( (fileMagic) & 0xFF);
        }
        bytes[j] = temp;
      }
      ht.put(new String(bytes[0], ENCODING1), new String(bytes[1], ENCODING1));
    }
    return ht;
  }

  /**
   * Reads the table loaded by the last checkEnv, readAppName or getKey call, or the one given to
   * setDataFileHash.
   */
  public static String getp(String key) {
    return (String) licenseData.get(key);
  }

  /**
   * Updates the table in memory and rewrites the whole file. A write error is only logged, so the
   * file can then differ from the table.
   */
  public static void setp(String key, String value) {

    licenseData.put(key, value);

    try {
      saveLicense(licenseFile, licenseData);
    } catch (IOException ex) {
      if (JRLog.isError(2)) {
        JRLog.error(2, ex);
      }
    }
  }

  /**
   * Writes the layout readLicense reads. Keys and values are gathered first so the count written
   * matches the pairs that follow. Lengths go through dos and bytes straight to fos, which keeps
   * them in order because DataOutputStream writes through without buffering.
   */
  private static void saveLicense(String logPath, Hashtable data) throws IOException {
    String[] keysValues = new String[data.size() * 2];
    int k = 0;

    for (Enumeration e = data.keys(); e.hasMoreElements(); ) {
      String key = (String) e.nextElement();
      keysValues[k++] = key;
      keysValues[k++] = (String) data.get(key);
    }

    FileOutputStream fos = new FileOutputStream(logPath);

    DataOutputStream dos = new DataOutputStream(fos);

    dos.writeInt(fileMagic);
    dos.writeInt(0x01);
    dos.writeInt(data.size());

    for (int i = 0; i < keysValues.length; i++) {
      byte[] buf = keysValues[i].getBytes(ENCODING1);
      dos.writeInt(buf.length);
      for (int m = 0; m < buf.length; m++) {
        buf[m] ^= ( (fileMagic) & 0xFF);
      }
      fos.write(buf);
    }

    dos.close();
    fos.close();
  }

  public static void setFrame(Frame f) {
    frame = f;
  }

  /**
   * is JDK12 compatible
   *
   * @return whether is JDK12 compatible.
   */
  public final static boolean isJDK12Compatible() {
    // Uses plain string ordering, so "1.4.2" compares at or above "1.2". One exact version string
    // is excluded first.
    String javaVersion = System.getProperty("java.version");
    if (javaVersion.equals("JDK1.1.6_Borland")) {
      return false;
    }
    return javaVersion.compareTo("1.2") >= 0;
  }

  /**
   * With servicepack 0 and updates 1 the text after the product name is " V11 Update 1 1101.". The
   * name comes from getProductionName(), so productid must already be set.
   */
  public static String getVersion() {
    return getProductionName() + " V" +
        major
        +
        ( (servicepack != 0) ? ( (" Service Pack ") + servicepack) :
         "")
        +
        (updates == 0 ? "" : (" Update " + updates + " ")) + BuildNumber + '.';
  }

  /**
   * Same suffix as getVersion without the build number; with the current values it ends in "11
   * Update 1".
   */
  public static String getVersionNumber() {
    return "JReport " + major +
        ( (servicepack != 0) ? ( (" Service Pack ") + servicepack) :
         "") +
        (updates == 0 ? "" : (" Update " + updates));
  }

  public static String getVerWithoutProducteInfo() {
    return major +
        ( (servicepack != 0) ? ( (" Service Pack ") + servicepack) :
         "") +
        (updates == 0 ? "" : (" Update " + updates));
  }

  /**
   * return product name
   *
   * @return product name
   */
  public static String getProductionName() {
    return getProductionName(productid);
  }

  /**
   * Returns the display name of the given product id.
   *
   * @param productid int
   * @return String
   */
  public static String getProductionName(int productid) {
    // Ids outside 1 to 11, including the initial productid of 0, throw Error. Ids 2 and 7 give the
    // same server name.
    String prop = logoResource.ProductName;
    String s = null;
    switch (productid) {
      case 1:
        s = getContact("PROName");
        break;
      case 2:
        s = prop + " " + JRProductConstants.PRODUCTNAMEFORSERVER;
        break;
      case 3:
        s = prop + " " + JRProductConstants.PRODUCTNAMEFORSERVERENGINE;
        break;

      case 4:
        s = prop + " " + JRProductConstants.PRODUCTNAMEFORQUICKVIEWER;
        break;

      case 5:
        s = prop + " " + JRProductConstants.PRODUCTNAMEFORCLIENTVIEWER;
        break;

      case 6:
        s = prop + " " + JRProductConstants.PRODUCTNAMEFORDESIGNERBEAN;
        break;

      case 7:
        s = prop + " " + JRProductConstants.PRODUCTNAMEFORSERVER;
        break;

      case 8:
        s = prop + " " + JRProductConstants.PRODUCTNAMEFORVIEWER;
        break;

      case 9:
        s = prop + " " + JRProductConstants.PRODUCTNAMEFOREXPRESS;
        break;
      case 10:
        s = prop + " " + JRProductConstants.PRODUCTNAMEFORCATALOGBEAN;
        break;
      case 11:
        s = prop + " " + JRProductConstants.PRODUCTNAMEFORTEAMDESIGNER;
        break;
      default:
        throw new Error("Internal error.");
    }
    return s;
  }

  /**
   * based on the static prodid variable ,this function will decide if it's a designer.
   * Teamdesigner will be treated as designer.
   */

  public static boolean isD() {
    // Ids 1, 11 and 10 count as designers; everything else, including 0 before setup, does not.
    if (productid == 1 || productid == 11 || productid == 10) {
      return true;
    }
    return false;
  }

  /**
   * Returns the product name encoded in the license key.
   */
  public static String getProdNameFromKey() {
    // Labels the product code in bits 52-59. Codes not listed give "Invalid Product Name", and
    // 0x30 and 0x60 both read as Server.
    int pnDes = getPN();
    String edition = logoResource.ProductName;
    String prodName = "Invalid Product Name";

    if (pnDes == 0x10) {
      prodName = edition + " Designer";
    }
    if (pnDes == 0x11) {
      prodName = edition + " Designer API";
    }
    else if (pnDes == 0x30) {
      prodName = edition + " Server";
    }
    else if (pnDes == 0x60) {
      prodName = edition + " Server";
    }
    else if (pnDes == 0x61) {
      prodName = edition + " Server Engine";
    }
    else if (pnDes == 0x62) {
      prodName = edition + " Server Designer API";
    }
    else if (pnDes == 0x65) {
      prodName = edition + " Team Designer";
    }
    else if (pnDes == 0x50) {
      prodName = edition + " Designer Bean";
    }
    else if (pnDes == 0x70) {
      prodName = edition + " Express";
    }
    else if (pnDes == 0x40) {
      prodName = edition + " Runtime";
    }

    return prodName;
  }

  /**
   * Reads the file from the home argument rather than homePath. On failure it returns the error
   * text where the application name would go.
   */
  public static String readAppName(String home) {
    licenseData = null;
    licenseFile = home + "bin" + File.separator + "jslc.dat";
    try {
      FileInputStream in = new FileInputStream(licenseFile);
      licenseData = readLicense(in);
      in.close();
    } catch (IOException ex) {
      if (licenseData == null) {
        return "The " + licenseFile + " is missing or corrupted and the system initialization is failed.";
      }
    } finally {
      if (licenseData == null) {
        return "The " + licenseFile + " is missing or corrupted and the system initialization is failed.";
      }
    }

    app = (String) licenseData.get("appname");
    return app;
  }

  /**
   * Returns {uid, password} from the file under home, or null when it cannot be read or decoded;
   * either entry may be null.
   */
  public static String[] getKey(String home) {
    licenseData = null;
    licenseFile = home + "bin" + File.separator + "jslc.dat";
    String[] uidandpwd = new String[2];
    try {
      FileInputStream in = new FileInputStream(licenseFile);
      licenseData = readLicense(in);
      in.close();
    } catch (IOException ex) {
      if (licenseData == null) {
        return null;
      }
    } finally {
      if (licenseData == null) {
        return null;
      }
    }

    uidandpwd[0] = (String) licenseData.get("uid");
    uidandpwd[1] = (String) licenseData.get("password");
    return uidandpwd;
  }

  /**
   * Returns null unless bit 4 of the key requires registration. When it does, RegisterAPI is
   * pointed at homePath and the stored uid.
   */
  private static String checkRegistration() {
    String errMsg = null;
    if (isRegisterRequired()) {
      RegisterAPI rapi = new RegisterAPI();
      rapi.setInstallRoot(homePath);
      rapi.setISV(uid);

      try {
        // A negative number of days left means registration is due, and errorId keeps
        // NEED_REGISTER for getErrID. An IOException's message is returned as the error instead.
        if (rapi.getLeftDays() < 0) {
          errMsg = "You need to register before using it!";
          errorId = NEED_REGISTER;
        }
      } catch (IOException ex1) {
        errMsg = ex1.getMessage();
      }
    }
    return errMsg;
  }

  /**
   * Unless the flex bit is set, the key's CPU count must cover the machine, and a count of 0 means
   * no limit. For example, a key count of 2 on a 4-CPU machine returns the refusal text.
   */
  private static String checkCpuLimit() {
    String errMsg = null;

    boolean isFlexCPU = isFlexCPU();
    int cpuInKey = getCPU();
    int cpuOfServer = SystemTools.getCPUs();

    if ( ! isFlexCPU) {
      if (cpuInKey != 0 && cpuOfServer > cpuInKey) {
        errMsg = "The license you have acquired for " +
            getProdNameFromKey() + " supports up to " + cpuInKey + " CPU(s). " +
            "You cannot run the product in your computer which has " + cpuOfServer +
            " CPU(s).";
      }
    }

    return errMsg;
  }

  public static int getErrID() {
    return errorId;
  }

  /**
   * Prefers the resource text. Only RPT_0 and RPT_1 have built-in fallbacks; other ids missing
   * from the resource give null.
   */
  private static String lookupMessage(String messageId) {
    String message = JResource.getMessage(messageId);
    if (message == null) {
      if (messageId.equalsIgnoreCase("RPT_0")) {
        message = "Sorry, your evaluation copy of JReport has expired.  \n"
            +
            "Contact Example Vendor at " +
            "sales@vendor.example to extend your evaluation.";
      } else if (messageId.equalsIgnoreCase("RPT_1")) {
        message = "Sorry, your UID or Password is wrong.  \nPlease check them," +
            "or Contact Example Vendor at support@vendor.example.";
      }
    }
    return message;
  }

  /**
   * Prefers the resource text; only "Sale" has a built-in fallback.
   */
  private static String getContact(String desc) {
    String contact = JResource.getMessage(desc);

    if (contact == null) {
      if (desc.equalsIgnoreCase("Sale")) {
        contact = "sales@vendor.example";
      }
    }
    return contact;
  }

  /**
   * Returns {display name, document link}. Only the two designer API ids get a specific suffix and
   * page.
   */
  private static String[] getProductInfo(int productId) {
    String edition = logoResource.ProductName;
    String link = "http://www.vendor.example";

    if (productId == DESIGNER_API) {
      edition += " Designer API";
      link += "/manualpro/userguide/designapi.htm";
    } else if (productId == SERV_DESIGNER_API) {
      edition += " Server Designer API";
      link += "/manualsrv/en/userguide/srvapi.htm";
    }
    return new String[]{edition, link};
  }

  /**
   * Runs the same decoding as verifyExpiring but stops before the uid, product and date checks. It
   * returns 0 when the length, BaseX decoding, extra-byte flag or checksum rule rejects the key,
   * and otherwise returns productKey. It also overwrites the shared productKey, expiryTime,
   * checksumOk, licenseBytes and dashBoard.
   */
  public static long buildLicense(String uid, String password) {
    if (uid == null || password == null) {
      return 0;
    }

    byte[] pwd = hexToBytes(password);

    if (pwd == null) {
      try {
        pwd = password.getBytes(ENCODING1);
      } catch (UnsupportedEncodingException ue) {
        pwd = password.getBytes();
      }
    }

    byte[] _key = new byte[pwd.length];

    System.arraycopy(pwd, 0, _key, 0, pwd.length);

    byte[] key = _key;

    if (key == null || (key.length != 24 && key.length != 47)) {
      return 0;
    }

    byte[] _uid = new byte[8];
    for (int i = 0; i < 8; i++) {
      _uid[i] = (byte) 32;
    }

    byte[] id = null;
    try {
      id = uid.getBytes(ENCODING1);
    } catch (UnsupportedEncodingException ue) {
      id = uid.getBytes();
    }
    System.arraycopy(id, 0, _uid, 0, (id.length > 8 ? 8 : id.length));

    if (key.length == 24) {

      for (int i = 0; i < 17; i++) {
        byte b = key[key.length - 1];
        for (int j = key.length - 1; j > 0; j--) {
          key[j] = (byte) ((key[j] & 0xFF) >> 3);
          key[j] |= (byte) ((key[j - 1] & 0xFF) << 5);
        }
        key[0] = (byte) ((key[0] & 0xFF) >> 3);
        key[0] |= (byte) ((b & 0xFF) << 5);
        key = scramble(key);
      }

    } else if (key.length >= 47) {
      key = BaseX.decode(key);
      if (key == null) {
        return 0;
      }
    }

    int num = beforeKey;

    for (int i = 0; i < _uid.length; i++) {
      byte b = (byte) ((byte) num & 0xFF);
      num = num >> 8;
      _uid[i] ^= b;
    }

    checksumOk = false;
    expiryTime = 0;
    productKey = 0;

    long l = 0;
    int k = 8;

    for (int i = 0; i < 8; i++) {
      productKey <<= 8;
      productKey |= (key[k++] & 0xFF);
    }

    for (int i = 1; i < 8; i++) {
      l += (productKey >> (i * 8)) & 0xFF;
    }

    for (int i = 0; i < 8; i++) {
      expiryTime <<= 8;
      expiryTime |= (key[k++] & 0xFF);
    }

    long checksum = 0;

    if (key.length >= 29) {
      licenseBytes[0] = key[k++];
      checksum |= (licenseBytes[0] & 0xFF);
      licenseBytes[1] = key[k++];
      licenseBytes[2] = key[k++];
      licenseBytes[3] = key[k++];
      licenseBytes[4] = key[k++];

      licenseBytes[4] ^= licenseBytes[3];
      licenseBytes[3] ^= licenseBytes[2];
      licenseBytes[2] ^= licenseBytes[1];
      licenseBytes[1] ^= (byte) checksum;

      if ((licenseBytes[1] & 0x01) != 0) {
        return 0;
      }

      if ((licenseBytes[4] & 0x01) == 0) {
        dashBoard = false;
      }

      if ((licenseBytes[4] & 0x01) == 0x01) {
        dashBoard = true;
      }

      l = l + licenseBytes[1] + licenseBytes[2] + licenseBytes[3] +
          licenseBytes[4];
    } else {
      checksum = productKey & 0xFF;
    }

    l = l & 0xFF;

    dateInRange = false;
    // Unlike verifyExpiring, a sum that matches none of the three forms is not rejected here;
    // productKey is returned as it was read.
    if (l == checksum && (productKey >> 60) == 1) {
      checksumOk = false;
    } else if ((l + 1 & 0xFF) == checksum) {
      return 0;
    } else if ((l + 1 + 1 & 0xFF) == checksum) {
      // Only the masked form is unmasked, and no top-nibble test follows.
      long temp = ( (expiryTime & 0xFF) + 1) & 0xFF;
      long temp2 = temp;

      for (int i = 0; i < 7; i++) {
        temp2 = (temp2 << 8) | temp;
      }

      productKey ^= temp2;
    }
    return productKey;
  }

  public static String getProductLicense() {
    return getProductLicense("<br>");
  }

  /**
   * Builds a report with BR between lines, using values from the last decoded key. The closing
   * lines depend on ltype.
   */
  public static String getProductLicense(String BR) {
    StringBuffer buffer = new StringBuffer();
    String License = "";
    String uid = getuid();
    buffer.append("UserID : ").append( (uid == null) ? "" : uid).append(BR);
    buffer.append("RestrictID : ").append(rid() ? "Yes " : "No ")
        .append("(i.e. ").append(JResource.getMessage("Proudcts"));
    buffer.append(rid() ?
                  " Server must be licensed to the same User ID.)" :
                  " Server can be licensed to the different User ID.)").append(BR);
    buffer.append("Expiration : ").append(expire()).append(BR);
    // The concurrency, clustering, CPU and feature lines appear only when productid is 7.
    if (productid == 7) {
      if (getUsers() == 0) {
        buffer.append("Concurrent Users : Unlimited Users").append(BR);
      } else {
        License = "Concurrent Users : ";
        buffer.append("Concurrent Users : ").append(getUsers()).append(BR);
      }

      if (getR() == 0) {
        buffer.append("Concurrent Reports : Unlimited Reports").append(BR);
      } else {
        buffer.append("Concurrent Reports : ").append(getR()).append(BR);
      }
      int adhoc = getAdHocUser();
      if (getClusteringServers() == 0) {
        buffer.append("Clustering : Disable").append(BR);
      } else {
        buffer.append("Clustering : Enable").append(BR);
      }
      if (getCPU() == 0) {
        buffer.append("Max CPUs : Unlimited CPUs").append(BR);
      } else {
        buffer.append("Max CPUs : ").append(getCPU()).append(BR);
      }
      if (isWebAdHoc()) {
        buffer.append("Web Adhoc(Live Server) : Enabled").append(BR);
      } else {
        buffer.append("Web Adhoc(Live Server) : Disabled").append(BR);
      }
      if (isDashBoard()) {
        buffer.append("DashBoard : Enabled").append(BR);
      } else {
        buffer.append("DashBoard : Disabled").append(BR);
      }
      if (bQueueID()) {
        buffer.append("Queue Overflow Reports : Yes").append(BR);
      } else {
        buffer.append("Queue Overflow Reports : No").append(BR);
      }
    }

    // Maintenance licenses show the end date whether or not it has passed, comparing it with
    // today.
    if (ltype().equals("MAINTAIN")) {
      if (expired(getMaintainTime())) {
        buffer.append("Maintenance : expired on ").append(ReportEnv.maintain()).
            append(BR);
      } else {
        buffer.append("Maintenance : expires on ").append(ReportEnv.maintain()).
            append(BR);
      }
      buffer.append("Free Upgrades : prior to ").append(ReportEnv.maintain()).
          append(BR);
      buffer.append("License Type : User").append(BR);
    } else if (ltype().equals("USER")) {
      buffer.append("Maintenance : None").append(BR);
      buffer.append("Free Upgrades : prior to ").append(ReportEnv.maintain()).
          append(BR);
      buffer.append("License Type : User").append(BR);
    } else if (ltype().equals("Evaluation")) {
      buffer.append("License Type : Evaluation").append(BR);
    } else if (ltype().equals("Temporary")) {
      buffer.append("License Type : Temporary").append(BR);
    } else if (ltype().equals("Virtual")) {
      buffer.append("License Type : Virtual").append(BR);
    } else {
      buffer.append("License Type : ").append(ltype()).append(
          BR);
      buffer.append("Version  Licensed : ").append(major).append(".").append(
          minor).append(BR);
      // A minor nibble of 0xF reads as any minor version, so a major nibble of 11 prints "11.x".
      buffer.append("Free Update to : Version ").append( (getMN() == 0xF) ?
          ("" + getMJ() + ".x") :
          ("" + getMJ() + '.' + getMN())).append(BR);
    }
    return buffer.toString();
  }

  /**
   * Same loading as checkEnv, but it hands off to checkWithoutExpired, so date expiry is not
   * applied.
   */
  public static Object[] checkEnvWithoutExpired(Object caller, String home, int prodid) {
    String errMsg = Env.checkEnv(home);

    if (errMsg != null) {
      return new Object[]{new Integer( -1), errMsg};
    }

    licenseData = null;
    licenseFile = homePath + "bin" + File.separator + "jslc.dat";

    try {
      FileInputStream in = new FileInputStream(licenseFile);

      licenseData = readLicense(in);
      in.close();

    } catch (IOException ex) {
      if (licenseData == null) {
        return new Object[]{new Integer( -1), "The " + licenseFile + " is missing or corrupted and the system initialization is failed."};
      }
    } finally {
      if (licenseData == null) {
        return new Object[]{new Integer( -1), "The " + licenseFile + " is missing or corrupted and the system initialization is failed."};
      }
    }

    firstCat = (String) licenseData.get("firstCat");
    ReportEnv.app = (String) licenseData.get("appname");
    uid = (String) licenseData.get("uid");
    password = (String) licenseData.get("password");

    return checkWithoutExpired(caller, uid, password, prodid);
  }

  /**
   * Works like check, but verification ignores expiry and a failure reports RPT_1. checkExpired
   * can apply the date rules afterwards.
   */
  public static Object[] checkWithoutExpired(Object caller, String uid, String pwd,   int productid) {

    String[] productInfo = getProductInfo(productid);

    if (productid == DESIGNER_API || productid == SERV_DESIGNER_API) {
      if (uid == null || uid.trim().length() == 0) {
        return new Object[]{new Integer( -1),
               "Beginning with Version 4.5, users must have a valid UID and installation key in " +
               "order to call " + productInfo[0] + ".  Contact " + getContact("Sale") + " for assistance."};
      }
      if (pwd == null || pwd.trim().length() == 0) {
        return new Object[]{new Integer( -1),
               "Set valid key for " + productInfo[0] +
               ". Further information, refer to " +
               productInfo[1] + " document, " + "or contact " + getContact("Sale") + " for assistance."};
      }
    }

    if (uid == null || pwd == null) {
      return new Object[]{new Integer( -1), "Neither uid nor password can be null."};
    }

    byte[] password = hexToBytes(pwd);

    if (password == null) {
      try {
        password = pwd.getBytes(ENCODING1);
      } catch (UnsupportedEncodingException e) {
        password = pwd.getBytes();
      }
    }


    if (productid == DESIGNER || productid == SERVER || keyBytes == null) {
      ReportEnv.uid = uid;
      ReportEnv.password = pwd;
      ReportEnv.keyBytes = password;
    }
    if (verifyNonExpiring(uid, password, productid)) {
      if ( (productid == SERVER) || (productid == SERV_DESIGNER_API) ||
          (productid == SERV_ENGINE_API)) {
        String msg = checkCpuLimit();
        if (msg == null) {
          return new Object[]{new Integer(caller.hashCode() % _cm + _cp), null};
        } else {
          return new Object[]{new Integer( -1), msg};
        }
      } else {
        return new Object[]{new Integer(caller.hashCode() % _cm + _cp), null};
      }

    } else {
      return new Object[]{new Integer( -1), lookupMessage("RPT_1")};
    }
  }

  /**
   * Decodes and checks the key exactly like verifyExpiring and differs only at the end.
   * Maintenance, user and dated keys within the bounds pass whatever today or the release date is,
   * and the date fields are left set for checkExpired.
   */
  private static synchronized boolean verifyNonExpiring(String uid,
      byte[] key,
      int productid) {
    byte[] _key = new byte[key.length];

    System.arraycopy(key, 0, _key, 0, key.length);

    key = _key;

    if (key == null || (key.length != 24 && key.length != 47)) {
      return false;
    }

    byte[] _uid = new byte[8];
    for (int i = 0; i < 8; i++) {
      _uid[i] = (byte) 32;
    }

    byte[] id = null;
    try {
      id = uid.getBytes(ENCODING1);
    } catch (UnsupportedEncodingException ue) {
      id = uid.getBytes();
    }
    System.arraycopy(id, 0, _uid, 0, (id.length > 8 ? 8 : id.length));

    if (key.length == 24) {
      for (int i = 0; i < 17; i++) {
        byte b = key[key.length - 1];
        for (int j = key.length - 1; j > 0; j--) {
          key[j] = (byte) ((key[j] & 0xFF) >> 3);
          key[j] |= (byte) ((key[j - 1] & 0xFF) << 5);
        }
        key[0] = (byte) ((key[0] & 0xFF) >> 3);
        key[0] |= (byte) ((b & 0xFF) << 5);
        key = scramble(key);
      }
    } else if (key.length >= 47) {
      key = BaseX.decode(key);
      if (key == null) {
        return false;
      }
    }

    int num = beforeKey;

    for (int i = 0; i < _uid.length; i++) {
      byte b = (byte) ((byte) num & 0xFF);
      num = num >> 8;
      _uid[i] ^= b;
    }

    checksumOk = false;
    expiryTime = 0;
    productKey = 0;

    long l = 0;
    int k = 8;

    for (int i = 0; i < 8; i++) {
      productKey <<= 8;
      productKey |= (key[k++] & 0xFF);
    }

    for (int i = 1; i < 8; i++) {
      l += (productKey >> (i * 8)) & 0xFF;
    }

    for (int i = 0; i < 8; i++) {
      expiryTime <<= 8;
      expiryTime |= (key[k++] & 0xFF);
    }

    long checksum = 0;

    if (key.length >= 29) {
      licenseBytes[0] = key[k++];
      checksum |= (licenseBytes[0] & 0xFF);
      licenseBytes[1] = key[k++];
      licenseBytes[2] = key[k++];
      licenseBytes[3] = key[k++];
      licenseBytes[4] = key[k++];

      licenseBytes[4] ^= licenseBytes[3];
      licenseBytes[3] ^= licenseBytes[2];
      licenseBytes[2] ^= licenseBytes[1];
      licenseBytes[1] ^= (byte) checksum;
      if ((licenseBytes[1] & 0x01) != 0) {
        return false;
      }

      if ((licenseBytes[4] & 0x01) == 0) {
        dashBoard = false;
      }

      if ((licenseBytes[4] & 0x01) == 0x01) {
        dashBoard = true;
      }

      l = l + licenseBytes[1] + licenseBytes[2] + licenseBytes[3] +
          licenseBytes[4];
    } else {
      checksum = productKey & 0xFF;
    }

    l = l & 0xFF;

    dateInRange = false;
    if (l == checksum && (productKey >> 60) == 1) {
      checksumOk = false;
    } else if ((l + 1 & 0xFF) == checksum) {
      return false;
    } else if ((l + 1 + 1 & 0xFF) != checksum) {
      return false;
    } else {
      long temp = ( (expiryTime & 0xFF) + 1) & 0xFF;
      long temp2 = temp;

      for (int i = 0; i < 7; i++) {
        temp2 = (temp2 << 8) | temp;
      }

      productKey ^= temp2;

      if ( (productKey >> 60) == 3 || (productKey >> 60) == 4) {
        checksumOk = true;
      } else {
        return false;
      }

      expiryTime ^= temp2;
      expiryTime >>= 8;
      expiryTime <<= 8;
      expiryTime |= ( (temp - 1) & 0xFF);

      long cn = 0;
      for (int i = 1; i < 7; i++) {
        cn += (expiryTime >> (i * 8)) & 0xFF;
      }

      if ( (expiryTime >>> 56) != ( (cn + 1) & 0xFF)) {
        return false;
      }

      expiryTime <<= 8;
      expiryTime >>= 8;

      if ( (expiryTime << 8 >>> 56) == (~ (expiryTime & 0xFF) & 0xFF)) {
        expiryTime = expiryTime & 0xFFFFFFFFFFFFl;
        if (expiryTime < 911112652470l || expiryTime > 2541304720216l) {
          return false;
        }
        dateInRange = true;
      }

      byte xor = (byte) temp;
      for (int i = 0; i < 8; i++) {
        key[i] ^= xor;
      }
    }

    for (int i = 0; i < 8; i++) {
      if (i >= _uid.length) {
        if (key[i] != 32) {
          return false;
        }
      } else {
        if (key[i] != _uid[i]) {
          return false;
        }
      }
    }
    if (productid == DESIGNER || productid == SERVER) { //productid == 0 or 1
      int pnDev = (int) (productKey >> 52) & 0xFF;
      if (ReportEnv.productid == 2 && ((int) (productKey >> 52) & 0xFF) != 0x30) {
        return false;
      }
      if (ReportEnv.productid == 1) {
        if (pnDev == 0x10 && ( (String) licenseData.get("uid")).equals("jbuilder") &&
            ( (String) licenseData.get("password")).equals("D10CD9E98C4B88FBE63BD9F0B7F3349AED862A30AAEBEFEF")) {
          return false;
        }
        if (! (pnDev == 0x10 || pnDev == 0x11 || pnDev == 0x40)) {
          return false;
        }
      }

      if (ReportEnv.productid == 3 && ((int) (productKey >> 52) & 0xFF) != 0x61) {
        return false;
      }
      if (ReportEnv.productid == 6 && ((int) (productKey >> 52) & 0xFF) != 0x50) {
        return false;
      }

      if (ReportEnv.productid == 7 &&
          ((int) (productKey >> 52) & 0xFF) != 0x60) {
        return false;
      }
      if (ReportEnv.productid == 11 && ((int) (productKey >> 52) & 0xFF) != 0x65) { //JReport Team Designer
        return false;
      }
      if (ReportEnv.productid == 9 && ((int) (productKey >> 52) & 0xFF) == 0x10
          && ( (String) licenseData.get("uid")).equals("jbuilder") &&
          ( (String) licenseData.get("password")).equals("D10CD9E98C4B88FBE63BD9F0B7F3349AED862A30AAEBEFEF")) {
        return false;
      }

      if (ReportEnv.productid == 9 && ((int) (productKey >> 52) & 0xFF) == 0x70
          && ( (String) licenseData.get("uid")).equals("jbuilder") &&
          ( (String) licenseData.get("password")).equals("C6D93D59EBF1E77342FE2716B75B4D5A72AFE85ACB16C2A7")) {
        return false;
      }

      if (ReportEnv.productid == 9 && ((int) (productKey >> 52) & 0xFF) != 0x70) { // JReportExpress
        return false;
      }
    }

    getProductInfo(productid);

    if ( (productid == DESIGNER_API && ((int) (productKey >> 52) & 0xFF) != 0x11) ||
        (productid == SERV_DESIGNER_API && ((int) (productKey >> 52) & 0xFF) != 0x62)) {
      return false;
    }
    if (checkRegistration() == null) {

      if ( ( (productKey >> 16) & 0x0F) == 0x0E) {
        if (isOutOfRange(expiryTime)) {
          return false;
        }
        expiryDate = new Date(expiryTime);
        maintainTime = expiryTime;
        // Returns true without maintainExpired; isLicenseCurrent applies that test later.
        return true;
      }

      if (checksumOk) {
        if ( ( (productKey >> 16) & 0x0F) == 0x0C) {
          if (isOutOfRange(expiryTime)) {
            return false;
          }
          expiryDate = new Date(expiryTime);
          maintainTime = expiryTime;
          return true;
        } else if ( ( (productKey >> 16) & 0x0F) > 0 && dateInRange) {
          expiryDate = null;
          return isSupportedVersion();
        }
      } else {
        if (expiryTime == 0x1234567890ABCDEFL) {
          expiryDate = null;
          return isSupportedVersion();
        }
      }

      expiryDate = new Date(expiryTime);
      if (isOutOfRange(expiryTime)) {
        return false;
      }
      // The expiry day is not compared with today here.
      return true;
    } else {
      return false;
    }
  }


  /**
   * Check expired
   *
   * @return String msg
   */
  public static String checkExpired() {
    // Judges the key left by the last verification against today. Returns the RPT_0 text when it
    // is no longer current, otherwise null.
    if ( ! isLicenseCurrent()) {
      return lookupMessage("RPT_0");
    }
    return null;
  }

  /**
   * Repeats the date branch of verifyExpiring on the shared fields, so a decode must come first.
   * With no decode, productKey and expiryTime are 0, time 0 lies below the lower bound, and the
   * result is false.
   */
  private static boolean isLicenseCurrent() {
    if ( ( (productKey >> 16) & 0x0F) == 0x0E) {
      if (isOutOfRange(expiryTime)) {
        return false;
      }
      expiryDate = new Date(expiryTime);
      maintainTime = expiryTime;
      return ! (maintainExpired(expiryTime));
    }
    if (checksumOk) {
      if ( ( (productKey >> 16) & 0x0F) == 0x0C) {
        if (isOutOfRange(expiryTime)) {
          return false;
        }
        expiryDate = new Date(expiryTime);
        maintainTime = expiryTime;
        return ! (maintainExpired(expiryTime));
      } else if ( ( (productKey >> 16) & 0x0F) > 0 && dateInRange) {
        expiryDate = null;
        return isSupportedVersion();
      }
    } else {
      if (expiryTime == 0x1234567890ABCDEFL) {
        expiryDate = null;
        return isSupportedVersion();
      }
    }
    expiryDate = new Date(expiryTime);
    if (isOutOfRange(expiryTime)) {
      return false;
    }
    return ! (expired(expiryTime));
  }

  /**
   * Replaces the loaded license data.
   *
   * @param licDataFileHash Hashtable
   */
  protected static void setDataFileHash(Hashtable licDataFileHash){
    // Replaces the table that getp, setp and the product checks read. licenseFile is not changed,
    // so a later setp writes this table to the last loaded path.
    licenseData = licDataFileHash;
  }

  /**
   * Set engine path
   *
   * @param enginePath String
   */
  public static void setEnginePath(String enginePath){
    // Only stored for getEnginePath.
    ReportEnv.enginePath = enginePath;
  }

  /**
   * Get engine path
   *
   * @return String
   */
  public static String getEnginePath(){
    return enginePath;
  }
}
