package lunar;

/**
 * The lunar calendar table that the alternate-calendar text walks: for each lunar year from the start of the table,
 * the day number on which it starts (yearStartDays), and 14 bytes of monthLengths per year: up to 13 month lengths,
 * then the position of the leap month (127 when the year has none).
 */
public class LunarData {
   public int[] yearStartDays;
   public byte[] monthLengths;

   public LunarData(int[] yearStartDays, byte[] monthLengths) {
      this.yearStartDays = yearStartDays;
      this.monthLengths = monthLengths;
   }
}
