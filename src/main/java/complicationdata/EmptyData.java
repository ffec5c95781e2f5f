package complicationdata;

import com.samsung.watchface.data.common.complication.Complication;

/** Data with nothing to show. */
public final class EmptyData extends PaymentData {
    public EmptyData() {
        super(new PaymentTemplate(Complication.Type.EMPTY));
    }
}
