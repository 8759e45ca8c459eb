package selsatra;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public final class ExecuteCommand extends Command {

  private final SocketExecuteCommandRequest scriptExecutor;

  public ExecuteCommand(Shell console,
                        SocketExecuteCommandRequest scriptExecutor) {
    super(console);
    this.scriptExecutor = scriptExecutor;
  }

  @Override
  public final String getName() {
    return "execute";
  }

  @Override
  public final int execute(String[] args) {
    if (args.length==0) {
      printHelp();
      return -1;
    } else {
      return executeFiles(args);
    }
  }

  private int executeFiles(String[] args) {
    if (args.length>0) {
      for (String path : args) {
        File script = new File(path);
        if (script.exists()) {
          try (InputStream input = new FileInputStream(path)) {
            this.scriptExecutor.executeCommand(input);
          } catch (Exception e) {
            shell.output.println("Problem executing \""+path+"\"");
            e.printStackTrace();
            shell.output.println(e.getMessage());
            return -1;
          }
        } else {
          shell.output.println("File not found: \""+path+"\"");
          return -1;
        }
      }
      return 0;
    } else {
      shell.output.println("Path required.");
      return -1;
    }
  }

  @Override
  public final void printHelp() {
    shell.output.println("Usage: execute <signed_command_path_1> ... <signed_command_path_n>");
  }

}
