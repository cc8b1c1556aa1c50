/*
 * Implemented by types that hand out a VideoControllerClient on request.
 */
package app.ads.request;

import adclient.VideoControllerClient;

public interface VideoControllerProvider {

  VideoControllerClient getVideoController();

}
