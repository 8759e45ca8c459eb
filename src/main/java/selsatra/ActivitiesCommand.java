package selsatra;

import java.io.IOException;

public final class ActivitiesCommand extends Command {

  private final SocketListActivitiesRequest activityService;

  public ActivitiesCommand(Shell session,
                             SocketListActivitiesRequest activityService) {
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
      SocketListActivitiesRequest.ActivityInfo[] activities = this.activityService.listActivities();
      if (activities!=null) {
        for (SocketListActivitiesRequest.ActivityInfo activity : activities) {
          // Label cached by the list command, if any
          String label;
          if ((label = ListCommand.getLabel(activity.name)) == null) {
            label = activity.name;
          }
          shell.output.println(activity.id + " (from \""+label+"\")");
        }
      } else {
        shell.output.println("No activities found");
      }
    } catch (IOException e) {
      shell.output.println(e.getMessage());
      return -1;
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      return -1;
    } catch (SocketCommandException e) {
      shell.output.println(e.getMessage());
      return -1;
    }
    return 0;
  }

  @Override
  public final void printHelp() {
    shell.output.println("Usage: activities");
    shell.output.println("Description: List all available activities on the device.");
  }
}
