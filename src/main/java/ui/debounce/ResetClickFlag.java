/*
 * Sets DebouncedClickListener.enabled back to true when its posted run happens.
 */
package ui.debounce;

public final class ResetClickFlag implements Runnable {
    
    public static final ResetClickFlag INSTANCE = new ResetClickFlag();
    
    private ResetClickFlag() {
    }

    @Override
    public final void run() {
        DebouncedClickListener.enabled = true;
    }
}
