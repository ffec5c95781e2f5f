package strictmode;

/**
 * A fragment strict-mode policy violation; thrown where the policy's penalty is death.
 */
public class FragmentViolation extends RuntimeException {

    public FragmentViolation(String message) {
        super(message);
    }
}
