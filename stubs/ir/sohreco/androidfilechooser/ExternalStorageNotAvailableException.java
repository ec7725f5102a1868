// Stand-in for AndroidFileChooser (not served on Maven Central): thrown when the external storage to browse is not mounted.
package ir.sohreco.androidfilechooser;

public class ExternalStorageNotAvailableException extends Exception {
    public ExternalStorageNotAvailableException() {
        super("External storage is not available");
    }
}
