package persona;

import static org.junit.Assert.assertEquals;

import com.samsung.android.knox.SemPersonaManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonaManagerTest {

    /** A device whose user 150 is the secure folder's (a Knox container), and whose user 0 is the owner. */
    static class SecureFolderDevice extends SemPersonaManager {
        @Override
        public boolean isKnoxId(int userId) {
            return userId == 150;
        }

        @Override
        public boolean isSecureFolderId(int userId) {
            return userId == 150;
        }
    }

    /** The checks behind the notification badges' persona type: asked of the service by name. */
    @Test
    public void asksThePersonaServiceAndFindsNoContainerUserWithoutOne() {
        PersonaManager personas = PersonaManager.getInstance();
        SemPersonaManager device = new SecureFolderDevice();
        assertEquals(true, personas.isKnoxId(150, device));
        assertEquals(true, personas.isSecureFolderId(150, device));
        assertEquals(false, personas.isKnoxId(0, device));
        // A stock phone has no persona service: getSystemService gives null.
        assertEquals(false, personas.isKnoxId(150, null));
    }
}
