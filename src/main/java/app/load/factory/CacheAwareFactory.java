package app.load.factory;

import coil.decode.DataSource;
import coil.request.ImageResult;
import coil.request.SuccessResult;
import coil.transition.CrossfadeTransition;
import coil.transition.Transition;
import coil.transition.TransitionTarget;

/**
 * CacheAwareFactory provides LoadTask implementations based on caching policies.
 */
public final class CacheAwareFactory implements EngineFactory {

  /**
   * Creates a LoadTask based on the provided request.
   *
   * @param target The target for the resource.
   * @param request The request containing loading details.
   * @return A LoadTask instance that will handle the loading.
   */
  @Override
  public final Transition create(TransitionTarget target, ImageResult request) {
    // Early return for non-network requests
    if (!(request instanceof SuccessResult)) {
      return new DirectLoadTask(target, request);
    }

    SuccessResult networkRequest = (SuccessResult) request;
    
    // Early return when the cache mode is MEMORY_CACHE
    if (networkRequest.getDataSource() == DataSource.MEMORY_CACHE) {
      return new DirectLoadTask(target, request);
    }

    // Only a network request whose cacheMode is not MEMORY_CACHE reaches the engine. Every other
    // request, including non-network ones, is served directly from the data it already carries.
    return new CrossfadeTransition(target, request);
  }

  /**
   * All instances compare equal, so hashCode must return one constant for every instance to stay
   * consistent with equals.
   */
  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    return obj instanceof CacheAwareFactory;
  }

  @Override
  public final int hashCode() {
    return 7437;
  }
}
