// Stand-in for the ad SDK's refresh timer: one per listener, calls onTimerStopped() on the main thread when the countdown ends.
package a.a.a.a;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

public class d {

    private static final long COUNTDOWN_MS = 30 * 1000;
    private static final Map<b, d> timers = new WeakHashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finish;

    public interface b {
        void onTimerStopped();
    }

    private d(b listener) {
        final WeakReference<b> ref = new WeakReference<>(listener);
        finish = new Runnable() {
            @Override
            public void run() {
                b l = ref.get();
                if (l != null) {
                    l.onTimerStopped();
                }
            }
        };
    }

    public static synchronized d getInstance(b listener) {
        d timer = timers.get(listener);
        if (timer == null) {
            timer = new d(listener);
            timers.put(listener, timer);
        }
        return timer;
    }

    public void startTimer() {
        handler.removeCallbacks(finish);
        handler.postDelayed(finish, COUNTDOWN_MS);
    }

    /** Cancels every running countdown without calling back. */
    public void stopAllAtOnce() {
        ArrayList<d> all;
        synchronized (d.class) {
            all = new ArrayList<>(timers.values());
        }
        for (d timer : all) {
            timer.handler.removeCallbacks(timer.finish);
        }
    }
}
