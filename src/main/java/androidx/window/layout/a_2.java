/*
 * Static helpers over platform and library calls: locale list comparison, executor shutdown, a UTC
 * time zone, a priority queue, keyed BiConsumer calls, a collection spliterator and standalone
 * date capitalization. D and u shut an executor down and wait with no overall time limit,
 * escalating to shutdownNow on the first interrupt and restoring the thread's interrupt flag once
 * the executor has terminated.
 */
package androidx.window.layout;

import android.icu.text.DateFormat;
import android.icu.text.DisplayContext;
import android.icu.util.TimeZone;
import android.os.Build;
import android.os.LocaleList;

import com.google.android.gms.internal.common.zzag;

import java.util.Comparator;
import java.util.PriorityQueue;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;

public abstract class a_2 {

    public static boolean C(Object o1, LocaleList o2) {
        // The comparison is made by the LocaleList, so o1 may be any object, including one of
        // another type.
        return o2.equals(o1);
    }

    public static void D(ExecutorService executorService) {

        // the common pool is left alone on API 24 and later
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            if (executorService == ForkJoinPool.commonPool()) return;
        }
        boolean terminated = executorService.isTerminated();
        boolean interrupted = false;
        if (!terminated) {
            executorService.shutdown();
            // Each wait is capped at one day, so the loop keeps waiting until the executor reports
            // termination; an interrupt never ends it.
            while (!terminated) {
                try {
                    terminated = executorService.awaitTermination(1L, TimeUnit.DAYS);
                }
                catch (InterruptedException ignored) {
                    // Only the first interrupt triggers shutdownNow; later ones are absorbed and
                    // waiting resumes.
                    if (!interrupted) {
                        executorService.shutdownNow();
                        interrupted = true;
                    }
                }
            }
            if (interrupted) {
                // The interrupt is re-raised only after termination, so the caller still learns it
                // was interrupted without the wait being cut short.
                Thread.currentThread().interrupt();
            }
        }

    }

    public static TimeZone f() {
        return TimeZone.getTimeZone("UTC");
    }

    public static PriorityQueue m(Comparator comparator) {
        // A null comparator gives natural ordering.
        return new PriorityQueue<>(comparator);
    }


    public static void v(BiConsumer consumer, Integer value) {
        // The key is a boxed 0; w does the same with key 1.
        consumer.accept(0, value);
    }

    public static void w(BiConsumer consumer, Object value) {
        consumer.accept(1, value);
    }

    public static Spliterator n(zzag collection) {
        return Spliterators.spliterator(collection, 1296);
    }

    public static void q(DateFormat dateFormat) {
        dateFormat.setContext(DisplayContext.CAPITALIZATION_FOR_STANDALONE);
    }

    public static void u(ExecutorService executorService) {

        // the common pool is left alone on API 24 and later
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            if (executorService == ForkJoinPool.commonPool()) return;
        }

        // Unlike D, this needs a ThreadPoolExecutor; the only executor that skips the cast is the
        // common pool on API 24 and later.
        ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) executorService;

        boolean terminated = threadPoolExecutor.isTerminated();
        boolean interrupted = false;
        if (!terminated) {
            threadPoolExecutor.shutdown();
            while (!terminated) {
                try {
                    terminated = threadPoolExecutor.awaitTermination(1L, TimeUnit.DAYS);
                }
                catch (InterruptedException ignored) {
                    if (!interrupted) {
                        threadPoolExecutor.shutdownNow();
                        interrupted = true;
                    }
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }

    }


}
