// Stand-in for the Microsoft App Center SDK, written for this project: the analytics service named to AppCenter.start; it sends nothing.
package com.microsoft.appcenter.analytics;

public final class Analytics {
    private Analytics() {
    }
}
