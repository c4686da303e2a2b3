package unnamed;

/**
 * A dialog of the UPC component, as handed to DialogManager.showDialog under its id.
 */
public interface UpcDialog {
}
