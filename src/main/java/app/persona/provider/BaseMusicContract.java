/*
 * Empty shared parent that gives the music contracts BaseColumns' _ID and _COUNT names.
 */
package app.persona.provider;

import android.provider.BaseColumns;

public abstract class BaseMusicContract implements BaseColumns {
}
