package selsatra;

import java.io.IOException;

public final class StartCommand extends ConsoleCommand {
  private final ApplicationStarter starter;
  public StartCommand(ConsoleSession session, ApplicationStarter starter) {
    super(session);
    this.starter = starter;
  }
  @Override
  public final String getName() {
    return "start";
  }
  @Override
  public final int execute(String[] args) {
    if (args.length == 1) {
      String id = args[0];
      try {
        this.starter.notifyResponse(id);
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
    console.out.println("Usage: start id");
    console.out.println("Description: Start the specified application and try to show its UI if it has one.");
    console.out.println("Parameters:");
    console.out.println("\tid: The application identifier.");
  }
}
