package selsatra;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public final class ExecuteCommand extends ConsoleCommand {

  private final ScriptExecutor scriptExecutor;

  public ExecuteCommand(CommandConsole console,
                        ScriptExecutor scriptExecutor) {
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
            console.out.println("Problem executing \""+path+"\"");
            e.printStackTrace();
            console.out.println(e.getMessage());
            return -1;
          }
        } else {
          console.out.println("File not found: \""+path+"\"");
          return -1;
        }
      }
      return 0;
    } else {
      console.out.println("Path required.");
      return -1;
    }
  }

  @Override
  public final void printHelp() {
    console.out.println("Usage: execute <signed_command_path_1> ... <signed_command_path_n>");
  }

}
