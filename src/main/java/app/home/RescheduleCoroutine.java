/*
 * A two-argument suspend block that does one of two small jobs, picked by the caseId each
 * constructor sets. Case 0 passes a stored boolean to the object held by a NewsViewModel's
 * repository; case 1 passes a boolean to ComponentToggler for the RescheduleReceiver class and a
 * Context. invoke builds a fresh instance through create and runs invokeSuspend on it with
 * UnitValue.INSTANCE, so each call works on its own instance and continuation.
 */
package app.home;

import android.content.Context;

import androidx.work.impl.background.systemalarm.RescheduleReceiver;

import util.AppUtils;

import componentutil.ComponentToggler;

import launch.LaunchScope;

import core.UnitValue;

import resume.ResumeTarget;

import suspend.SuspendBlock;

import functions.BinaryFunction;

public final class RescheduleCoroutine extends SuspendBlock implements BinaryFunction {

    /**
     * The flag that invokeSuspend applies; case 0 sets it at construction, case 1 takes it from
     * the value given to create.
     */
    public boolean enabled;

    public final Object target;

    public final int caseId;

    /**
     * For case 0 arg is a LaunchScope that create does not use; for case 1 arg must be a Boolean,
     * or the cast throws ClassCastException.
     */
    @Override // functions.BinaryFunction
    public final Object invoke(Object arg, Object continuation) {
        switch (this.caseId) {
            case 0:
                return ((RescheduleCoroutine) create((LaunchScope) arg, (ResumeTarget) continuation)).invokeSuspend(UnitValue.INSTANCE);
            default:
                boolean booleanValue = ((Boolean) arg).booleanValue();
                return ((RescheduleCoroutine) create(Boolean.valueOf(booleanValue), (ResumeTarget) continuation)).invokeSuspend(UnitValue.INSTANCE);
        }
    }    @Override // suspend.SuspendBlock
    public final ResumeTarget create(Object value, ResumeTarget continuation) {
        // Case 0 copies this instance's view model and flag and ignores value; case 1 reads the
        // flag from value, which must be a Boolean.
        switch (this.caseId) {
            case 0:
                RescheduleCoroutine rescheduleCoroutine = new RescheduleCoroutine((NewsViewModel) this.target, this.enabled, continuation);
                return rescheduleCoroutine;
            default:
                RescheduleCoroutine rescheduleCoroutine2 = new RescheduleCoroutine((Context) this.target, continuation);
                rescheduleCoroutine2.enabled = ((Boolean) value).booleanValue();
                return rescheduleCoroutine2;
        }
    }

    @Override // suspend.SuspendBlock
    public final Object invokeSuspend(Object result) {
        switch (this.caseId) {
            case 0:
                AppUtils.throwIfFailed(result);
                androidx.lifecycle.f0_2 liveState = (androidx.lifecycle.f0_2) ((NewsViewModel) this.target).repository.getValue();
                boolean enabled2 = this.enabled;
                liveState.f(enabled2);
                return UnitValue.INSTANCE;
            default:
                AppUtils.throwIfFailed(result);
                Context context = (Context) this.target;
                boolean enabled = this.enabled;
                ComponentToggler.setComponentEnabled(context, RescheduleReceiver.class, enabled);
                return UnitValue.INSTANCE;
        }
    }

    /**
     * Case 0 constructor: the flag is fixed here and carried over by create.
     */
    public RescheduleCoroutine(NewsViewModel newsViewModel, boolean enabled, ResumeTarget continuation) {
        super(2, continuation);
        this.caseId = 0;
        this.target = newsViewModel;
        this.enabled = enabled;
    }

    /**
     * Case 1 constructor: enabled stays false until create sets it from the passed value.
     */
    public RescheduleCoroutine(Context context, ResumeTarget continuation) {
        super(2, continuation);
        this.caseId = 1;
        this.target = context;
    }
}
