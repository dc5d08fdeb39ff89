package app.load.factory;

import requests.Request;

import display.ResourceTarget;

public interface EngineFactory {

  LoadTask create(ResourceTarget target, Request request);

  /**
   * DirectFactory has no fields, so one shared instance can serve every caller.
   */
  DirectFactory DIRECT = new DirectFactory();
}
