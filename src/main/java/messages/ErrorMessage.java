/*
 * Subclasses fix code, title and text at construction. toString starts with the concrete subclass
 * name, so a subclass X with code 5 prints X{code=5, ...}, and a null title prints as 'null'.
 */
package messages;

/**
 * A failure posted on the bus: code, a title telling what failed and the detail text.
 */
public abstract class ErrorMessage {
    public final int code;
    public final String title;
    public final String text;

    protected ErrorMessage(int code, String title, String text) {
        this.code = code;
        this.title = title;
        this.text = text;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{code=" + code + ", title='" + title + "', text='" + text + "'}";
    }
}
