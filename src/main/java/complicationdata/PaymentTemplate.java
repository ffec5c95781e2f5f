package complicationdata;

import android.app.PendingIntent;

import com.samsung.watchface.data.common.complication.Complication;

/** The fields of one complication data as built: its type, texts, value range and tap action. */
public final class PaymentTemplate {
    public final Complication.Type type;
    public PaymentCard text;
    public PaymentCard title;
    public PaymentCard contentDescription;
    public float value;
    public float min;
    public float max;
    public PendingIntent tapAction;

    public PaymentTemplate(Complication.Type type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return type + " text=" + text + " title=" + title + " value=" + value;
    }
}
