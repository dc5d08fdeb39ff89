/*
 * Transition that hands a finished result to its target at once: a success drawable goes to
 * onSuccess and an error drawable to onError, with no animation.
 */
package app.load.factory;

import coil.request.ErrorResult;
import coil.request.ImageResult;
import coil.request.SuccessResult;
import coil.transition.Transition;
import coil.transition.TransitionTarget;

import kotlin.NoWhenBranchMatchedException;

public final class DirectLoadTask implements Transition {

    public final TransitionTarget target;
    public final ImageResult request;

    public DirectLoadTask(TransitionTarget target, ImageResult request) {
      this.target = target;
      this.request = request;
    }

    @Override
    public final void transition() {
      ImageResult r = this.request;
      if(r instanceof SuccessResult) {
        this.target.onSuccess(((SuccessResult) r).getDrawable());
      } else if(r instanceof ErrorResult) {
        this.target.onError(((ErrorResult) r).getDrawable());
      } else {
        // Any ImageResult subtype other than SuccessResult and ErrorResult throws
        // NoWhenBranchMatchedException.
        throw new NoWhenBranchMatchedException();
      }
    }
  }
