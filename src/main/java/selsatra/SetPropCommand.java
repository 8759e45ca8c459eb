package selsatra;

import java.io.IOException;

public final class SetPropCommand extends Command {

  private final SetSharedPropertyCommand propertyStore;

  public SetPropCommand(Shell session, SetSharedPropertyCommand propertyStore) {
    super(session);
    this.propertyStore = propertyStore;
  }

  @Override
  public final String getName() {
    return "setprop";
  }

  @Override
  public final int execute(String[] args) {
    try {
      if (args.length == 1) {
        this.propertyStore.setSharedProperty(args[0], null);
        return 0;
      }
      if (args.length == 2) {
        this.propertyStore.setSharedProperty(args[0], args[1]);
        return 0;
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
    printHelp();
    return -1;
  }

  @Override
  public final void printHelp() {
    shell.output.println("Usage: setprop <name> [<value>] ");
    shell.output.println("Description: Sets a property on the device, no value meaning discarding the property.");
  }
}
