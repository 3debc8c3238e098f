package jet.util;

public class SystemTools {

	/**
	 * The number of processors available to the VM.
	 */
	public static int getCPUs() {
		// Read on each call, since the count can change while the VM runs.
		return Runtime.getRuntime().availableProcessors();
	}
}
