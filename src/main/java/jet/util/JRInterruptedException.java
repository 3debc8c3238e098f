package jet.util;

/**
 * Thrown when a thread is interrupted while it waits for a lock. Unchecked.
 */
public class JRInterruptedException extends RuntimeException {

	/**
	 * There is no message or cause; callers see only the type.
	 */
	public JRInterruptedException() {
		super();
	}
}
