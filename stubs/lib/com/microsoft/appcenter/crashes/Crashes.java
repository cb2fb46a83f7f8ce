// Stand-in for the Microsoft App Center SDK, written for this project: the crash-report service named to AppCenter.start; it sends nothing.
package com.microsoft.appcenter.crashes;

public final class Crashes {
    private Crashes() {
    }
}
