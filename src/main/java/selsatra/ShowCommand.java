package selsatra;

import java.io.IOException;

public final class ShowCommand extends ConsoleCommand {
  private final ActivityDisplayer activityShower;
  public ShowCommand(ConsoleSession session, ActivityDisplayer activityShower) {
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
        this.activityShower.notifyResponse(id);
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
    } else {
      printHelp();
      return -1;
    }
  }
  @Override
  public final void printHelp() {
    console.out.println("Usage: show id");
    console.out.println("Description: show the specified activity.");
    console.out.println("Parameters:");
    console.out.println("\tid: The activity identifier.");
  }
}
