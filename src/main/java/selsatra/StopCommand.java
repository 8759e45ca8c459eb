package selsatra;

import java.io.IOException;

public final class StopCommand extends ConsoleCommand {
  private final ApplicationStopper stopper;
  public StopCommand(ConsoleSession session, ApplicationStopper stopper) {
    super(session);
    this.stopper = stopper;
  }
  @Override
  public final String getName() {
    return "stop";
  }
  @Override
  public final int execute(String[] args) {
    if (args.length == 1) {
      String id = args[0];
      try {
        this.stopper.notifyResponse(id);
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
    console.out.println("Usage: stop id");
    console.out.println("Description: Stop the specified application.");
    console.out.println("Parameters:");
    console.out.println("\tid: The application identifier.");
  }
}
