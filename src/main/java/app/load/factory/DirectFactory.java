package app.load.factory;

import requests.Request;

import display.ResourceTarget;

public final class DirectFactory implements EngineFactory {

    /**
     * Any DirectFactory equals any other, which matches the class-based hash code below.
     */
    @Override
    public final boolean equals(Object obj) {
      return obj instanceof DirectFactory;
    }

    @Override
    public final int hashCode() {
      return DirectFactory.class.hashCode();
    }

    @Override
    public final LoadTask create(ResourceTarget target, Request request) {
      return new DirectLoadTask(target, request);
    }
  }
