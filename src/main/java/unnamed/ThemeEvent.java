package unnamed;

/** What PermissionUtil hands its callback once Android has answered a request. */
public class ThemeEvent {
}
