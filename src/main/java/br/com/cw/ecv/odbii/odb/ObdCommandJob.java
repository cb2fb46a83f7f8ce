package br.com.cw.ecv.odbii.odb;

import com.github.pires.obd.commands.ObdCommand;

/**
 * One OBD-II command queued to the adapter, with the state of its run.
 */
public class ObdCommandJob {

	private Long id;
	private ObdCommand command;
	private ObdCommandJobState state;

	public ObdCommandJob(ObdCommand command) {
		this.command = command;
		this.state = ObdCommandJobState.NEW;
	}

	public ObdCommand getCommand() {
		return command;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public ObdCommandJobState getState() {
		return state;
	}

	public void setState(ObdCommandJobState state) {
		this.state = state;
	}

	public enum ObdCommandJobState {
		NEW,
		RUNNING,
		FINISHED,
		NOT_SUPPORTED
	}
}
