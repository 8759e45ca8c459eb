package selsatra;

import java.io.IOException;

public final class ActivitiesCommand extends ConsoleCommand {

  private final ActivityLister activityService;

  public ActivitiesCommand(ConsoleSession session,
                             ActivityLister activityService) {
    super(session);
    this.activityService = activityService;
  }

  @Override
  public final String getName() {
    return "activities";
  }

  @Override
  public final int execute(String[] args) {
    try {
      ActivityLister.Activity[] activities = this.activityService.listActivities();
      if (activities!=null) {
        for (ActivityLister.Activity activity : activities) {
          // Label cached by the list command, if any
          String label;
          if ((label = ListCommand.getLabel(activity.name)) == null) {
            label = activity.name;
          }
          console.out.println(activity.id + " (from \""+label+"\")");
        }
      } else {
        console.out.println("No activities found");
      }
    } catch (IOException e) {
      console.out.println(e.getMessage());
      return -1;
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      return -1;
    } catch (RemoteCommandException e) {
      console.out.println(e.getMessage());
      return -1;
    }
    return 0;
  }

  @Override
  public final void printHelp() {
    console.out.println("Usage: activities");
    console.out.println("Description: List all available activities on the device.");
  }
}
