/* Stand-in for the Supersonic mediation SDK, which cannot be had here: it never has an ad. */
package com.supersonic.mediationsdk.logger;

public class SupersonicError {
}
