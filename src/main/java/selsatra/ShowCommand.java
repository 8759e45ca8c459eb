package selsatra;

import java.io.IOException;

public final class ShowCommand extends Command {
  private final ShowApplicationCommand activityShower;
  public ShowCommand(Shell session, ShowApplicationCommand activityShower) {
    super(session);
    this.activityShower = activityShower;
  }
  @Override
  public final String getName() {
    return "show";
  }
  @Override
  public final int execute(String[] args) {
    if (args.length == 1) {
      String id = args[0];
      try {
        this.activityShower.showApplication(id);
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
    shell.output.println("Usage: show id");
    shell.output.println("Description: show the specified activity.");
    shell.output.println("Parameters:");
    shell.output.println("\tid: The activity identifier.");
  }
}
