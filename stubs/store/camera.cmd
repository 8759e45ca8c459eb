camera install command
