package curve;

/**
 * The constants of a curve (members come with the files that call them).
 */
public interface CurveConstants {
}
