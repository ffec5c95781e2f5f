// Stand-in for the date value of the third-party alternate-calendar converter (see com.tss21.calenarlib.CalendarConverter).
package dates;

public class Date {
    public final int year;
    public final int month;
    public final int day;

    public Date(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }
}
