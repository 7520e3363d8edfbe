// Stand-in for the ad SDK's AdRequest (no registry serves that SDK): a generic request with nothing in it.
package com.google.ads;

public class AdRequest {
}
