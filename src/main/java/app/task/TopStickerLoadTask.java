package app.task;

import android.os.AsyncTask;

import app.sticker.StickerModel;
import app.sticker.StickerTrayViewModel;
import app.util.ClockPackUtils;

import java.util.ArrayList;

/**
 * Loads the sticker store's top stickers off the main thread and posts the list to the tray's
 * topStickerData; an empty list when the request fails.
 */
public final class TopStickerLoadTask extends AsyncTask<Void, Void, ArrayList> {
    public final StickerTrayViewModel viewModel;

    public TopStickerLoadTask(StickerTrayViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    protected ArrayList doInBackground(Void... params) {
        StickerModel model = this.viewModel.stickerModel;
        if (model == null) {
            return new ArrayList();
        }
        return ClockPackUtils.fetchStickerList(model.context, model.providerVersion);
    }

    @Override
    protected void onPostExecute(ArrayList result) {
        this.viewModel.topStickerData.setValue(result);
    }
}
