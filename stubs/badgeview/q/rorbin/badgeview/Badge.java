// Stand-in for q.rorbin BadgeView's Badge.
package q.rorbin.badgeview;

public interface Badge {

    Badge setBadgeNumber(int badgeNumber);
}
