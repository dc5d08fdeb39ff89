package app.load.factory;

import caching.CacheMode;

import requests.NetworkRequest2;
import requests.Request;

import util.ResourceEngine;

import display.ResourceTarget;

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
  public final LoadTask create(ResourceTarget target, Request request) {
    // Early return for non-network requests
    if (!(request instanceof NetworkRequest2)) {
      return new DirectLoadTask(target, request);
    }

    NetworkRequest2 networkRequest = (NetworkRequest2) request;
    
    // Early return when the cache mode is MEMORY_CACHE
    if (networkRequest.cacheMode == CacheMode.MEMORY_CACHE) {
      return new DirectLoadTask(target, request);
    }

    // Only a network request whose cacheMode is not MEMORY_CACHE reaches the engine. Every other
    // request, including non-network ones, is served directly from the data it already carries.
    return new ResourceEngine(target, request);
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
