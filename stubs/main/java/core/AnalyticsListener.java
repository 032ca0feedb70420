// Plain stand-in for Firebase (outside code not served here): the event type sent when the data-collection default changes.
package core;

public class AnalyticsListener {
}
