package selsatra;

import java.io.IOException;

public final class ShowActivityCommand extends Command {
  private final ActivityViewRequest activityViewer;
  public ShowActivityCommand(Shell session, ActivityViewRequest activityViewer) {
    super(session);
    this.activityViewer = activityViewer;
  }
  @Override
  public final String getName() {
    return "show_activity";
  }
  @Override
  public final int execute(String[] args) {
    if (args.length == 1) {
      String id = args[0];
      try {
        this.activityViewer.showActivity(id);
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
    } else {
      printHelp();
      return -1;
    }
  }
  @Override
  public final void printHelp() {
    shell.output.println("Usage: show_activity id");
    shell.output.println("Description: show the specified activity.");
    shell.output.println("Parameters:");
    shell.output.println("\tid: The activity identifier.");
  }
}
