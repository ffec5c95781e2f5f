package complicationdata;

import android.app.PendingIntent;

import com.samsung.watchface.data.common.complication.Complication;

/** Collects the fields of one complication data; card is its main text. */
public class PaymentBase {
    public PaymentCard card;
    public PaymentCard subtitle;
    public PaymentCard contentDescription;
    public ComplicationIcon icon;
    public PendingIntent pendingIntent;
    public float value;
    public float min = 0.0F;
    public float max = 100.0F;

    /** The fields set here, as data of type. */
    public PaymentTemplate template(Complication.Type type) {
        PaymentTemplate template = new PaymentTemplate(type);
        template.text = card;
        template.title = subtitle;
        template.contentDescription = contentDescription;
        template.value = value;
        template.min = min;
        template.max = max;
        template.tapAction = pendingIntent;
        return template;
    }
}
