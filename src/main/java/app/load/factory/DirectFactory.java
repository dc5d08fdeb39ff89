/*
 * Returns a DirectLoadTask for every request, so results are applied with no transition; all
 * instances compare equal and share one hash code.
 */
package app.load.factory;

import coil.request.ImageResult;
import coil.transition.Transition;
import coil.transition.TransitionTarget;

public final class DirectFactory implements EngineFactory {

    @Override
    public final boolean equals(Object obj) {
      return obj instanceof DirectFactory;
    }

    @Override
    public final int hashCode() {
      return DirectFactory.class.hashCode();
    }

    @Override
    public final Transition create(TransitionTarget target, ImageResult request) {
      return new DirectLoadTask(target, request);
    }
  }
