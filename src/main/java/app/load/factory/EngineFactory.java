/*
 * Chooses the Coil Transition for a target and result; DIRECT is a shared factory that always
 * returns a DirectLoadTask.
 */
package app.load.factory;

import coil.request.ImageResult;
import coil.transition.Transition;
import coil.transition.TransitionTarget;

public interface EngineFactory {

  Transition create(TransitionTarget target, ImageResult request);

  DirectFactory DIRECT = new DirectFactory();
}
