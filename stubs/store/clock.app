clock application file
