package app.load.factory;

import androidx.fragment.app.c0_2;

import requests.FileRequest;
import requests.NetworkRequest2;
import requests.Request;

import display.ResourceTarget;

public final class DirectLoadTask implements LoadTask {

    public final ResourceTarget target;
    public final Request request;

    public DirectLoadTask(ResourceTarget target, Request request) {
      this.target = target;
      this.request = request;
    }

    /**
     * Hands the request's own data straight to the target. Only network and file requests are
     * supported; any other request throws c0_2.
     */
    @Override
    public final void execute() {
      Request r = this.request;
      if(r instanceof NetworkRequest2) {
        this.target.deliver(((NetworkRequest2) r).data);
      } else if(r instanceof FileRequest) {
        this.target.deliver(((FileRequest) r).data);
      } else {
        throw new c0_2();
      }
    }
  }
