// Stand-in for the error of the third-party alternate-calendar converter (see com.tss21.calenarlib.CalendarConverter).
package errors;

public class CalendarConversionException extends Exception {
    public CalendarConversionException(String message) {
        super(message);
    }
}
