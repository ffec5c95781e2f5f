package token;

/**
 * A token that names one owner by its identity hash, with up to three further parts that the owner may leave null.
 */
public final class IdentityToken {
   public final int identity;
   public final Object first;
   public final Object second;
   public final Object third;

   public IdentityToken(int identity, Object first, Object second, Object third) {
      this.identity = identity;
      this.first = first;
      this.second = second;
      this.third = third;
   }
}
