package picker;

/**
 * Type named by CallbackAdapter's PickerDialog constructor; nothing shows it or calls its listener.
 */
public class PickerDialog {
    public interface PickerListener {
    }
}
