/*
 * Runnable that acts on one tile type of a WidgetTileController. Action 0 posts a
 * CallbackDispatcher(2) for that type; any other action removes the type's stop-listening timer
 * entry and then stops app-widget listening for it.
 */
package app.welvavik.wiring;

public final class TileRunnable
        implements Runnable {
    public final int action;
    public final WidgetTileController owner;
    public final int tileType;

    public TileRunnable(WidgetTileController owner, int tileType, int action) {
        this.action = action;
        this.owner = owner;
        this.tileType = tileType;
    }

    @Override
    public final void run() {
        int type = this.action;
        int handle = this.tileType;
        WidgetTileController ctrl = this.owner;
        switch (type) {
            case 0: {
                // Throws NullPointerException if no owner was given, before the dispatcher is
                // built.
                ctrl.getClass();
                CallbackDispatcher cb = new CallbackDispatcher(2);
                ctrl.postTileCallback(handle, cb);
                return;
            }
            default: {
                Integer key = handle;
                // The timer entry is removed before listening stops, so it is gone even if the
                // stop call throws.
                ctrl.stopListeningTimers.remove(key);
                ctrl.stopAppWidgetListening(handle);
                return;
            }
        }
    }
}
/**
app/welvavik/wiring/TileRunnable
├── ctor(owner, tileType, mode)                 -> 対象のWidgetTileControllerとタイルタイプ、実行モードを束ねるアクション用ランナブル
└── run()                                       -> モード0はコールバック送出、その他はstopAppWidgetListening(tileType)で事後始末


*/
