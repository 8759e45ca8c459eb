radio install command
